/*
 * Checks the phone and SMS code fields of the phone-login fragment, then posts them with the game
 * id and ad channel to the phone-login URL. The response goes to PhoneLoginResponseHandler
 * together with a LoginListenerImpl callback.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.view.fragment.user.PelriTecHBPhoneLoginFragment;

public class PhoneLoginSubmitClick implements View.OnClickListener {

    public final PelriTecHBPhoneLoginFragment fragment;

    public PhoneLoginSubmitClick(PelriTecHBPhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Phone is checked before code, both with the same toast; focus goes to the first empty
        // field, so an empty phone hides an empty code until the next tap.
        if (ViewUtils.isBlank(fragment.phoneEdit.getText().toString().trim())) {
            ToastUtil.showToast(fragment.activity, "请先填写缺失信息");
            fragment.phoneEdit.requestFocus();
            return;
        }
        if (ViewUtils.isBlank(fragment.msgCodeEdit.getText().toString().trim())) {
            ToastUtil.showToast(fragment.activity, "请先填写缺失信息");
            fragment.msgCodeEdit.requestFocus();
            return;
        }

        final AccountApiClient client = AccountApiClient.InstanceHolder.instance;
        final String phone = SobotStringUtils.getTrimmedText(fragment.phoneEdit);
        final String smsCode = SobotStringUtils.getTrimmedText(fragment.msgCodeEdit);

        // Empty anonymous subclass; it behaves exactly like LoginListenerImpl.
        final PelriTecHBPhoneLoginFragment.PhoneLoginCallback httpCallback = new LoginListenerImpl() {
        };
        Bundle params = new Bundle();
        params.putString("smscode", smsCode);
        params.putString("phone", phone);
        // src and adChannelId are read from UserSession at the moment of the tap.
        params.putString("src", UserSession.gameId);
        params.putString("adChannelId", UserSession.adChannelId);

        HttpClient httpClient = new HttpClient();
        PhoneLoginResponseHandler handler = new PhoneLoginResponseHandler(client, httpCallback);
        httpClient.postWithHandler(PelriTecConstant.phoneLoginUrl, params, handler);
    }

    /**
     * The callback handed to PhoneLoginResponseHandler; it leads back to this listener's fragment.
     */
    public class LoginListenerImpl implements PelriTecHBPhoneLoginFragment.PhoneLoginCallback {
        /**
         * Same object as the implicit outer reference, exposed as a public field so holders of the
         * callback can reach clickListener.fragment.
         */
        public final PhoneLoginSubmitClick clickListener = PhoneLoginSubmitClick.this;
    }
}
