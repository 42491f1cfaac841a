/*
 * Watches the guest-binding phone field and runs the fragment's hasPhoneInput check when the text
 * reaches exactly 11 characters, showing the invalid-phone toast if that check fails.
 */
package com.pelritec.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;

public class PhoneTextWatcher implements TextWatcher {
    public final PelriTecGuestBindFragment fragment;

    public PhoneTextWatcher(PelriTecGuestBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length of exactly 11 triggers the check, so shorter or longer text stays silent,
        // and the two other callbacks do nothing.
        if (11 == s.toString().length()) {
            if (!PelriTecGuestBindFragment.hasPhoneInput(fragment)) {
                ToastUtil.showToast(fragment.activity, fragment.getString(ResourceUtil.getStringId(fragment.activity,"ly_sign_invaild_phone")));
            }
        }
    }
}
