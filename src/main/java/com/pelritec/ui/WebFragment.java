/*
 * Shows one policy page in a WebView, picked by pageType, which must be set before the view is
 * created. A switch on that value picks the title text and the URL, and the confirm button returns
 * SplashActivity to the policy page. JavaScript is on, caching is off, and debugging of web
 * contents follows the app's debuggable flag.
 */
package com.pelritec.ui;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class WebFragment extends Fragment {

    /**
     * 页面类型
     * 1：用户协议
     * 2：隐私政策
     * 3：第三方共享信息清单及SDK目录
     * 4：儿童隐私保护指引
     */
    public int pageType;

    public View rootView;
    public TextView titleText;
    public WebView webView;
    public Button confirmButton;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_chu_xin_web"), container, false);
        titleText = findViewByName("webFgTitle");
        webView = findViewByName("webFgWebView");
        confirmButton = findViewByName("webFgDetermine");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE ignores the cache and loads each page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // This setting is process-wide and applies to every WebView in the app, not just this one,
        // so it is on only in a debuggable build.
        WebView.setWebContentsDebuggingEnabled(
                (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Confirm only switches back to the policy page and records no consent.
        confirmButton.setOnClickListener(v -> {
            SplashActivity activity = (SplashActivity) getActivity();
            if (activity != null) {
                activity.showPolicyPage();
            }
        });

        String url;
        // 根据页面类型加载不同的URL
        switch (pageType) {
            // pageType is read only here, at view creation, so changing it later has no effect on
            // a view that already exists.
            case 1:
                titleText.setText("\u7528\u6237\u534f\u8bae");
                url = "https://portal.example/about/protocol.shtml";
                break;
            case 2:
                titleText.setText("\u9690\u79c1\u653f\u7b56");
                url = "https://portal.example/about/privacy.shtml";
                break;
            case 3:
                titleText.setText("\u300a\u7b2c\u4e09\u65b9\u5171\u4eab\u4fe1\u606f\u6e05\u5355\u53caSDK\u76ee\u5f55\u300b");
                url = "https://www.publisher.example/about/3rd-sdk.shtml";
                break;
            case 4:
                titleText.setText("\u300a\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u300b");
                url = "https://www.publisher.example/about/privacy-kids.shtml";
                break;
            // Any value other than 1 to 4 leaves the title as the layout set it and loads an empty
            // URL.
            default:
                url = "";
                break;
        }

        webView.loadUrl(url);
        webView.setWebViewClient(new WebPageClient(this));

        return rootView;
    }

    @SuppressWarnings({"unused", "unchecked"})
    public final <T extends View> T findViewByName(String name) {
        // Returns views from rootView, so it works only after the layout above is inflated.
        int viewId = ResourceUtil.getId(getActivity(), name.trim());
        return (T) rootView.findViewById(viewId);
    }
}
