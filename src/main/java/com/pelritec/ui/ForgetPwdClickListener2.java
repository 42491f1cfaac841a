/*
 * Before it opens the forgot-password dialog from the fast-join screen, this listener copies any
 * non-blank phone field text into a static field of the main activity. The dialog is shown through
 * the activity's fragment manager with the tag "PelriTecForgetPwdFragment".
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;

public class ForgetPwdClickListener2 implements View.OnClickListener {

    public final PelriTecFastJoinFragment fragment;

    public ForgetPwdClickListener2(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!SobotStringUtils.isTextBlank(fragment.phoneInput)) {
            // The text is stored untrimmed, and a blank field leaves the earlier value in place.
            PelriTecMainActivity.mLastLoginAccount = fragment.phoneInput.getText().toString();
        }

        PelriTecForgetPwdFragment forgetPwdFragment = PelriTecForgetPwdFragment.getInstance();
        forgetPwdFragment.show(fragment.activity.getFragmentManager(),
                "PelriTecForgetPwdFragment");
    }
}
