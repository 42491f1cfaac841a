/*
 * A user-center dialog. onCreateView binds the views and shows the logout icon only when
 * UserSession.supportLogout is set. onResume fills in the name, phone, user id and device id from
 * UserSession.currentUser and DeviceInfo2, picks the bind icon and visitor badge, and attaches
 * fresh click listeners each time. performLogout clears the stored token, the file storage and the
 * session user, then posts PhoneLoginSwitchRunnable to the UI thread.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.ui.ApproveClickListener2;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.BindStateClickListener;
import com.pelritec.ui.DeviceInfo2;
import com.pelritec.ui.FileStorage;
import com.pelritec.ui.LogoutClickListener;
import com.pelritec.ui.PhoneLoginSwitchRunnable;
import com.pelritec.ui.ResetPwdClickListener;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.UserCenterActionListener;
import com.pelritec.ui.UserCenterDismissListener;
import com.pelritec.ui.UserSession;

import java.util.Locale;

/**
 * 用户中心
 *
 */
public class PelriTecUserCenterFragment extends BaseDialogFragment {
    
    public ImageView closeIcon;
    public TextView userNameView;
    public ImageView visitorIcon;
    public TextView phoneView;
    public TextView userIdView;
    public TextView deviceIdView;
    public ImageView bindPhoneIcon;
    public ImageView resetPwdIcon;
    public ImageView servicesIcon;
    public ImageView idCardIcon;
    public ImageView logoutIcon;
    
    /**
     * The order is token removal, then FileStorage clearing, then session logout, then the UI
     * switch, so the runnable sees an already-cleared user. runOnUiThread lets this be called from
     * any thread: it runs at once on the UI thread, or is posted there otherwise.
     */
    public static void performLogout(PelriTecUserCenterFragment fragment, Activity activity) {
        ResourceUtil.remove(activity, "token");
        FileStorage.StorageHolder.INSTANCE.clearInfo();
        UserSession.currentUser.logout(); // 清空用户信息
        activity.runOnUiThread(new PhoneLoginSwitchRunnable(fragment, activity));
    }
    
    public static PelriTecUserCenterFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public static class InstanceHolder {
        public static final PelriTecUserCenterFragment INSTANCE =
                new PelriTecUserCenterFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // All view fields stay null until this inflation, and onResume relies on them being bound.
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_fragment_user_center_layout"), container, false);
        
        Activity activity = getActivity();
        closeIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_close"));
        userNameView = (TextView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_textView_userName"));
        visitorIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_img_visitor"));
        phoneView = (TextView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_textView_phone"));
        userIdView = (TextView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_textView_userID"));
        deviceIdView = (TextView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_textView_devicesID"));
        bindPhoneIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_imageView_bindPhoe"));
        resetPwdIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_imageView_resetPwd"));
        servicesIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_imageView_services"));
        idCardIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_imageView_idcard"));
        logoutIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_usercenter_imageView_logout"));
        
        // supportLogout is read only here, so flipping it later takes effect only when the view is
        // recreated.
        if (UserSession.supportLogout) {
            logoutIcon.setVisibility(View.VISIBLE);
        } else {
            logoutIcon.setVisibility(View.GONE);
        }
        return view;
    }
    
    @Override
    public void onResume() {
        Activity activity = getActivity();
        // In phone-login mode a fixed label is shown instead of the name. Otherwise the user name
        // is shown with surrounding whitespace trimmed.
        String userName = UserSession.phoneLogin
                ? "手机号登录模式" : UserSession.currentUser.getUserName().trim();
        String phone = UserSession.currentUser.getPhone();
        String id = UserSession.currentUser.getIndexUid().trim();
        // Locale.ENGLISH keeps the lower-casing the same on every device locale. For example, a
        // Turkish locale would otherwise turn "I" into a dotless i.
        String deviceID = DeviceInfo2.getDeviceId(activity).toLowerCase(Locale.ENGLISH);
        
        userNameView.setText(userName);
        
        // A phone of "0" shows "未绑定", and null or empty shows "获取中". Any other value, such as
        // "13800000000", is shown as it is.
        if ("0".equals(phone)) {
            phone = "未绑定";
        } else if (TextUtils.isEmpty(phone)) {
            phone = "获取中";
        }
        
        phoneView.setText(phone);
        userIdView.setText(id);
        deviceIdView.setText(deviceID);
        
        // There is no else branch, so once the change-bind image is set on this view it stays
        // until onCreateView inflates a new one.
        if (UserSession.currentUser.hasBindMobile()
                || UserSession.currentUser.getFlag() == 1) {
            bindPhoneIcon.setImageResource(ResourceUtil.getDrawableId(activity, "cx_center_change_bind"));
        }
        
        // INVISIBLE, unlike GONE, keeps the badge's space in the layout for non-trial users.
        visitorIcon.setVisibility(UserSession.currentUser.isTrial() ? View.VISIBLE : View.INVISIBLE);
        
        // New listener objects are created on every resume and replace the previous ones, each
        // holding this fragment and the current activity.
        closeIcon.setOnClickListener(new UserCenterDismissListener(this));
        bindPhoneIcon.setOnClickListener(new BindStateClickListener(this, activity));
        resetPwdIcon.setOnClickListener(new ResetPwdClickListener(this, activity));
        servicesIcon.setOnClickListener(new UserCenterActionListener(this));
        idCardIcon.setOnClickListener(new ApproveClickListener2(this, activity));
        logoutIcon.setOnClickListener(new LogoutClickListener(this, activity));
        
        // Called after the views are populated, not before as in the other lifecycle overrides.
        super.onResume();
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
}
