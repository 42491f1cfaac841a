/*
 * Watches the unbind fragment's phone field. When the text reaches exactly 11 characters and the
 * fragment's phone check fails, it shows an invalid-phone toast.
 */
package com.pelritec.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;

public class PhoneTextWatcher2 implements TextWatcher {
    private final PelriTecUnBindFragment unBindFragment;

    public PhoneTextWatcher2(PelriTecUnBindFragment unBindFragment) {
        this.unBindFragment = unBindFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length of exactly 11 runs the check. Typing the 11th character triggers it; a
        // 10th or 12th gives no toast.
        if (11 == s.toString().length()) {
            if (!PelriTecUnBindFragment.hasPhoneText(unBindFragment)) {
                ToastUtil.showToast(unBindFragment.activity, unBindFragment.getString(ResourceUtil.getStringId(unBindFragment.activity, "ly_sign_invaild_phone")));
            }
        }
    }
}
