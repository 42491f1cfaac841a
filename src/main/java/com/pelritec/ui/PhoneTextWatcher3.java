/*
 * Watches the bind fragment's phone input and acts only after each edit.
 */
package com.pelritec.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;

/**
 * 输入框文本发生变化
 */
public class PhoneTextWatcher3 implements TextWatcher {

    public final PelriTecBindFragment fragment;

    public PhoneTextWatcher3(PelriTecBindFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The toast fires only when the text is exactly 11 characters and the fragment's hasPhone
        // check fails, so shorter or longer input gives no warning.
        if (11 == s.toString().length()) {
            if (!PelriTecBindFragment.hasPhone(fragment)) {
                ToastUtil.showToast(fragment.activity,
                        fragment.getString(ResourceUtil.getStringId(fragment.activity, "ly_sign_invaild_phone")));
            }

        }
    }
}
