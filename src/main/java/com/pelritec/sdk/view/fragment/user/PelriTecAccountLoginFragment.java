/*
 * Builds the account login screen. It fills the account and password boxes, applies hint and
 * length limits from the session user's limits, and wires each button to a listener that receives
 * this fragment. The account box is filled either from one-time values handed over by
 * PelriTecMainActivity or from the cached "uname". An account list is read from a text file in
 * external storage; when it has entries, the sign-up button is replaced by an account chooser.
 * loginWithAccount is the static entry point that logs in with a chosen cid, showing a
 * non-cancelable dialog meanwhile.
 */
package com.pelritec.sdk.view.fragment.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.ui.AccountApiClient;
import com.pelritec.ui.AccountBackClickListener;
import com.pelritec.ui.AccountSelectListener;
import com.pelritec.ui.BaseFragment;
import com.pelritec.ui.ClearAccountClickListener;
import com.pelritec.ui.ClearPasswordClickListener;
import com.pelritec.ui.ForgetPwdClickListener;
import com.pelritec.ui.LoadingDialog;
import com.pelritec.ui.LoginClickListener;
import com.pelritec.ui.LoginResultCallback;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SignInClickListener;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.ViewUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PelriTecAccountLoginFragment extends BaseFragment {

    // 所在的Activity.
    public FragmentActivity activity;

    // 登录界面控件.
    public EditText phoneInput;
    public EditText pwdInput;
    public ImageView phoneClearButton;
    public ImageView pwdClearButton;
    public Button loginButton;
    public TextView forgetPwdText;
    public Button guestLoginButton;
    public Button signButton;

    // 本地帐号列表.
    public List<String> accountList;

    // 是否显示返回键.
    public static boolean isShowBack = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ly_fragment_account_login"), container, false);
        activity = getActivity();

        // 账号密码输入框.
        phoneInput = (EditText) view.findViewById(ResourceUtil.getId(activity, "ly_login_phone"));
        pwdInput = (EditText) view.findViewById(ResourceUtil.getId(activity, "ly_login_pwd"));

        TextView account_Messages = (TextView) view.findViewById(ResourceUtil.getId(activity, "ly_account_Messages"));
        SharedPreferences sharedPreferences = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // A non-empty "wechatMsg" in the "userinfo" preferences replaces the layout's message
        // text. An empty or absent value leaves that text unchanged.
        String wechatMsg = sharedPreferences.getString("wechatMsg", "");

        if (!wechatMsg.equals("")) {
            account_Messages.setText(wechatMsg);
        }

        // Values handed over by the activity take priority over the cache. They are cleared after
        // use, so a later rebuild of this view falls back to the cached name.
        if (!ViewUtils.isBlank(((PelriTecMainActivity) activity).mLastAccount)) {
            // The pre-filled password is shown in plain text instead of masked.
            pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            phoneInput.setText(((PelriTecMainActivity) activity).mLastAccount);
            pwdInput.setText(((PelriTecMainActivity) activity).mLastPwd);
            ((PelriTecMainActivity) activity).mLastPwd = null;
            ((PelriTecMainActivity) activity).mLastAccount = null;
        } else {
            // 读取最后一次登录的帐号.
            String unameCache = ResourceUtil.getString(activity, "uname", "");
            if (!ViewUtils.isBlank(unameCache)) {
                phoneInput.setText(unameCache);
            }
        }

        // 清空账号按钮.
        phoneClearButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "ly_login_phone_clear"));
        // 清空密码按钮.
        pwdClearButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "ly_login_pwd_clear"));
        // 登录按钮.
        loginButton = (Button) view.findViewById(ResourceUtil.getId(activity, "ly_account_login_login"));
        // 找回密码文字.
        forgetPwdText = (TextView) view.findViewById(ResourceUtil.getId(activity, "ly_account_login_forgetpwd"));
        forgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线。
        // 切换账号/快速开始按钮.
        guestLoginButton = (Button) view.findViewById(ResourceUtil.getId(activity, "ly_account_login_guest_login"));
        // 注册按钮。
        signButton = (Button) view.findViewById(ResourceUtil.getId(activity, "ly_account_login_sign"));

        ImageView backButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "ly_login_back"));
        // Only when isShowBack is true does the back button get an image, a size and a click
        // handler. Otherwise it keeps its layout defaults and gets no listener here.
        if (isShowBack) {
            backButton.setImageResource(ResourceUtil.getDrawableId(activity, "ly_back_selector"));
            ViewGroup.LayoutParams lp = backButton.getLayoutParams();
            // Converts 24 dp to pixels with rounding. Density 2.0 gives 48.5, which truncates to
            // 48, and density 1.5 gives 36.5, which truncates to 36.
            lp.height = (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
            lp.width = (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
            backButton.setLayoutParams(lp);
            backButton.setOnClickListener(new AccountBackClickListener(this));
        }

        // 注册按钮点击事件。
        phoneClearButton.setOnClickListener(new ClearAccountClickListener(this));
        pwdClearButton.setOnClickListener(new ClearPasswordClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        forgetPwdText.setOnClickListener(new ForgetPwdClickListener(this));
        guestLoginButton.setOnClickListener(new AccountSelectListener(this));
        signButton.setOnClickListener(new SignInClickListener(this));

        // 账号、密码输入限制。
        phoneInput.setHint(TextUtils.isEmpty(UserSession.currentUser.getUserLimit().getUnameTip()) ? "请输入用户名/邮箱" : UserSession.currentUser
                .getUserLimit().getUnameTip());
        pwdInput.setHint(TextUtils.isEmpty(UserSession.currentUser.getUserLimit().getPwdTip()) ? "密码长度6到20位" : UserSession.currentUser
                .getUserLimit().getPwdTip());
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserSession.currentUser.getUserLimit().getUnameLenMax())});
        pwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserSession.currentUser.getUserLimit().getPwdLenMax())});

        // 检查是否有本地帐号.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>(1);
        params.put("channel", "pelritec");

        Context context = UserSession.context;
        String dirtype = Environment.DIRECTORY_DOCUMENTS;
        StringBuilder fileFullName = new StringBuilder();
        String state = Environment.getExternalStorageState();
        // When external storage is not mounted, no directory is appended and the directory part of
        // the file path stays empty.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // On Android 10 and later, the app-specific Documents directory replaces the shared
            // storage root. getExternalFilesDir can return null, and then the path stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = context.getExternalFilesDir(dirtype);
                if (file != null) {
                    fileFullName.append(file.getPath());
                }
            } else {
                fileFullName.append(Environment.getExternalStorageDirectory().getPath());
                for (String key : params.keySet()) {
                    String folderName = params.get(key);
                    fileFullName.append(File.separator).append(folderName);
                }
            }

        }
        // The file name is the MD5 of "cid" followed by ".txt", so every run looks for the same
        // name.
        File cidFile = new File(fileFullName.toString(), ViewUtils.md5("cid") + ".txt");
        List<String> curAccountList = null;
        if (cidFile.exists()) {
            curAccountList = new ArrayList<String>();
            try {
                FileReader fileReader = new FileReader(cidFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String line = null;
                // Reading stops at the first empty line as well as at end of file, since readLine
                // returns null there and isEmpty treats null as empty. Any lines after a blank one
                // are ignored.
                while (!TextUtils.isEmpty(line = bufferedReader.readLine())) {
                    curAccountList.add(line);
                }
                bufferedReader.close();
                fileReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        accountList = curAccountList;
        // A stored account list means the user can pick an existing account. So sign-up is hidden
        // and the guest button is relabelled to 选择账号.
        if (accountList != null && accountList.size() > 0) {
            signButton.setVisibility(View.GONE);
            guestLoginButton.setText("选择账号");
        }

        return view;
    }

    /**
     * Static, so listeners that hold only the fragment can call it. fragment.activity must already
     * be set, which means onCreateView has run. The dialog cannot be cancelled by the user, and
     * LoginResultCallback is given the dialog and the cid.
     */
    public static void loginWithAccount(PelriTecAccountLoginFragment fragment, final String cid) {
        // 显示登录中...
        LoadingDialog dialog = LoadingDialog.createLoadingDialog(fragment.activity);
        dialog.setCancelable(false);
        dialog.show();

        // 使用cid登录.
        AccountApiClient client = AccountApiClient.InstanceHolder.instance;
        LoginResultCallback callback = new LoginResultCallback(fragment, dialog, cid);
        client.requestDeviceLogin(cid, callback);
    }
}
