/*
 * Payment-method page. onCreateView shows the amount and description, builds a request bundle
 * (game, device type, token, device id, channel codes) and posts it to the channel-list URL with a
 * PayChannelsCallback. A main-thread handler acts on messages by their what code: a channel list
 * (1), an auth requirement (2), a bind requirement (3), a refusal text (4) or a load failure (0).
 * Every case except 1 reports -4 through the host PelriTecPayActivity, which closes it. Tapping a
 * channel loads a payment class by reflection from the channel's secondary id and forwards its
 * result to payCallBack.
 */
package com.pelritec.sdk.view.fragment.pay;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.interfaces.IPelriTecPayment;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.ui.AccountStore;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.PayChannelAdapter;
import com.pelritec.ui.HttpClient;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.ViewUtils;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.BaseFragment;
import com.pelritec.ui.ArrowClickListener;
import com.pelritec.ui.PayBackClickListener;
import com.pelritec.ui.PayChannelsCallback;
import com.pelritec.ui.StringTriple;
import com.pelritec.ui.DeviceInfo2;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class PelriTecPayFragment extends BaseFragment {
    public FragmentActivity hostActivity;
    public GridView channelGrid;
    public ImageView moreButton;
    public TextView moreText;
    public PelriTecPayInfo payInfo;
    /**
     * Set by the first channel tap so later taps return early and a double tap cannot start two
     * payments.
     */
    public boolean paying = false;
    public List<StringTriple> channels;
    public PayChannelAdapter channelAdapter;

    /**
     * Bound to the main looper, so a message sent from any thread updates the views on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1:
                    channels = (List<StringTriple>)(msg.obj);
                    channelAdapter = new PayChannelAdapter(hostActivity, channels);
                    // With fewer than two channels the grid switches to one column; two or more
                    // keep the layout's column count.
                    if (channels.size() < 2){
                        channelGrid.setNumColumns(1);
                    }
                    channelGrid.setAdapter(channelAdapter);
                    channelGrid.setOnItemClickListener(itemClickListener);
                    break;
                case 2:
                    Toast.makeText(hostActivity, "请先实名认证", Toast.LENGTH_SHORT).show();
                    // The auth dialog opens on AccountStore.currentActivity, and the -4 report
                    // then finishes the pay activity.
                    PelriTecAuthFragment.getInstance().show(AccountStore.currentActivity.getFragmentManager(), "PelriTecAuthFragment");
                    ((PelriTecPayActivity)hostActivity).payCallBack(-4, "未实名认证");
                    break;
                case 3:
                    Toast.makeText(hostActivity, "请先绑定账户", Toast.LENGTH_SHORT).show();
                    BaseDialogFragment fragment;
                    FragmentManager fm;
                    // Same trial-user split as PelriTecPayActivity.showBindFragment, but shown at
                    // once rather than after a delay.
                    if (UserSession.currentUser.isTrial()){
                        fragment = PelriTecGuestBindFragment.getInstance();
                        fm = AccountStore.currentActivity.getFragmentManager();
                        fragment.show(fm, "PelriTecGuestBindFragment");
                    } else{
                        fragment = PelriTecBindFragment.getInstance();
                        fm = AccountStore.currentActivity.getFragmentManager();
                        fragment.show(fm, "PelriTecBindFragment");
                    }
                    ((PelriTecPayActivity)hostActivity).payCallBack(-4, "未绑定账户");
                    break;
                case 4:
                    String message = (String)msg.obj;
                    // A null or empty text falls back to a default message for both the toast and
                    // the -4 report.
                    if (TextUtils.isEmpty(message)){
                        message = "暂不能支付";
                    }
                    Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();
                    ((PelriTecPayActivity)hostActivity).payCallBack(-4, message);
                    break;
                case 0:
                    Toast.makeText(hostActivity, "支付列表获取失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    ((PelriTecPayActivity)hostActivity).payCallBack(-4, "支付列表获取失败");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ly_fragment_pay_layout"), container, false);
        hostActivity = getActivity();
        Bundle args = getArguments();
        if (args != null){
            payInfo = (PelriTecPayInfo)args.getSerializable("info");
        }
        ImageView back = (ImageView) parent.findViewById(ResourceUtil.getId(hostActivity, "ly_pay_close"));
        TextView sum_money = (TextView) parent.findViewById(ResourceUtil.getId(hostActivity, "ly_pay_sum_money"));
        moreButton = (ImageView) parent.findViewById(ResourceUtil.getId(hostActivity, "ly_pay_more_btn"));
        moreText = (TextView) parent.findViewById(ResourceUtil.getId(hostActivity, "ly_pay_more_text"));
        channelGrid = (GridView) parent.findViewById(ResourceUtil.getId(hostActivity, "ly_pay_cp_list"));
        moreButton.setVisibility(View.GONE);
        ViewUtils.expandClickArea(moreButton, 10, 10, 10, 10);
        back.setOnClickListener(new PayBackClickListener(this));
        // The amount is in hundredths. For example, 600 becomes 6.0f and is shown as "6.0".
        sum_money.setText(String.valueOf(payInfo.getMoney()/100f));
        moreText.setText(payInfo.getDesc());
        // The description starts at zero height, so it takes no space until something resizes it.
        moreText.setHeight(0);
        moreButton.setOnClickListener(new ArrowClickListener(this));
        Bundle params = new Bundle();
        //游戏code注入
        params.putString("game", !"".equals(ResourceUtil.getString(
                hostActivity, "game_hb", "")) ? ResourceUtil.getString(
                        hostActivity, "game_hb", "") : UserSession.gameId);
        //模拟器检测
        Context context = hostActivity;
        boolean emulator = false;
        // The device counts as an emulator if any path in DeviceInfo2.qemuFiles exists. Otherwise
        // the serial, then the SIM operator name, then the subscriber id and Build fields are
        // compared with fixed values, and the first match settles it.
        for (String path : DeviceInfo2.qemuFiles) {
            if (new File(path).exists()) {
                emulator = true;
                break;
            }
        }
        if (!emulator) {
            if ("android".equals(Build.SERIAL) || "unknown".equals(Build.SERIAL)) {
                emulator = true;
            } else {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if ("android".equals(telephony.getSimOperatorName().toLowerCase(Locale.ENGLISH))) {
                    emulator = true;
                } else {
                    // Only this last group is inside the try, since getSubscriberId is the call
                    // here that can throw SecurityException without phone-state permission.
                    try {
                        emulator = "310260000000000".equals(telephony.getSubscriberId())
                                || "unknown".equals(Build.BOARD) || "unknown".equals(Build.BOOTLOADER)
                                || "generic".equals(Build.BRAND) || "generic".equals(Build.DEVICE)
                                || "sdk".equals(Build.MODEL) || "sdk".equals(Build.PRODUCT)
                                || "goldfish".equals(Build.HARDWARE);
                    } catch (SecurityException e) {
                        //无权限读取时按真机处理
                        emulator = false;
                    }
                }
            }
        }
        params.putString("type", emulator ? "emulator" : "android");
        params.putString("token", UserSession.currentUser.getToken());
        params.putString("deviceId", DeviceInfo2.getDeviceId(hostActivity));
        //渠道码注入
        params.putString("adChannelId", !"".equals(ResourceUtil.getString(
                hostActivity, "adChannelId_hb", ""))? ResourceUtil.getString(
                        hostActivity, "adChannelId_hb", "") : UserSession.adChannelId);
        //渠道小码注入
        params.putString("adChannelChildId", !"".equals(ResourceUtil.getString(
                hostActivity, "adChannelChildId_hb", "")) ? ResourceUtil.getString(
                        hostActivity, "adChannelChildId_hb", "") : UserSession.adChannelChildId);
        //平台码注入
        params.putString("platform", !"".equals(ResourceUtil.getString(
                hostActivity, "platform_hb", "")) ? ResourceUtil.getString(
                        hostActivity, "platform_hb", "") : UserSession.platform);
        new HttpClient().post(PelriTecConstant.newPayChannelsUrl, params, new PayChannelsCallback(this));
        return parent;
    }

    /**
     * Resizes a view's layout height linearly between two values over the given duration;
     * fill-after keeps the last frame's height.
     */
    public class HeightAnimation extends Animation{
        public final int fromHeight;
        public final int toHeight;
        public final View target;
        public HeightAnimation(View v, int duration, int from, int to){
            target = v;
            fromHeight = from;
            toHeight = to;
            setDuration(duration);
            setFillAfter(true);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            // Linear interpolation: from 0 to 200 at interpolatedTime 0.25 gives 0 + 200 × 0.25 =
            // 50.
            lp.height = (int) (fromHeight + ((toHeight - fromHeight) * interpolatedTime));
            // Changing LayoutParams alone does not redraw, so each frame requests a new layout to
            // apply the height.
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Returning true tells the framework this animation changes the view's bounds.
            return true;
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (paying){
                return;
            }
            paying = true;
            final StringTriple channel = channelAdapter.items.get(position);
            try{
                String className;
                // "nowPayNew" maps to PelriTecNOWPAY. Other ids are upper-cased with Locale.US so
                // the class name does not depend on the device locale; "alipay" becomes
                // PelriTecALIPAY.
                if ("nowPayNew".equals(channel.secondary)){
                    className = "com.pelritec.sdk.payment.PelriTecNOWPAY";
                } else {
                    className = "com.pelritec.sdk.payment.PelriTec" + channel.secondary.toUpperCase(Locale.US);
                }
                // The class must exist, have a public no-argument constructor and implement
                // IPelriTecPayment. A missing class, failed construction, bad cast or exception
                // thrown from pay all end in the catch below.
                IPelriTecPayment payment = (IPelriTecPayment)Class.forName(className).newInstance();
                Bundle extras = new Bundle();
                extras.putString("payChannel", channel.secondary);
                // orderType is always "2" here, and payChannelType comes from the channel's
                // tertiary field.
                extras.putString("orderType", "2");
                extras.putString("payChannelType", channel.tertiary);
                // The payment's result goes straight to payCallBack, which reports it and finishes
                // the activity.
                payment.pay(hostActivity, payInfo, extras, new IPelriTecCallBack(){
                    @Override
                    public void callBack(int code, Object result){
                        ((PelriTecPayActivity)hostActivity).payCallBack(code, result);
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
                // The toast and the -4 report both name the channel by its primary field.
                Toast.makeText(hostActivity, channel.primary + "支付异常", Toast.LENGTH_SHORT).show();
                ((PelriTecPayActivity)hostActivity).payCallBack(-4, channel.primary + "支付异常");
            }
        }
    };
}
