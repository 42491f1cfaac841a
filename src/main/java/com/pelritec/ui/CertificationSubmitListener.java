/*
 * Validates the real-name and ID-number fields of the certification dialog, rejects anyone not yet
 * 18, and then submits. If the fragment's isTrialIndentify flag is set, it sends a real-name
 * verification for the stored token. Otherwise it registers a new account from the static uName
 * and uPwd on the certification fragment plus the ID data. A non-cancelable loading dialog covers
 * either request, and each callback dismisses it before acting on the result.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBCertificationFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

import java.util.Calendar;

public class CertificationSubmitListener implements View.OnClickListener
{
    public final PelriTecHBCertificationFragment fragment;

    @Override
    public void onClick(View view)
    {
        // The token defaults to an empty string when none is stored; only the verification branch
        // uses it.
        final String token = ResourceUtil.getString(fragment.activity, "token", "");
        String name = SobotStringUtils.getTrimmedText(fragment.nameEdit);
        String idNumber = SobotStringUtils.getTrimmedText(fragment.idNumEdit);

        // The name must be non-empty and made only of characters in the Unicode range U+4E00 to
        // U+9FA5 (CJK ideographs), so any letter, digit or space fails.
        if (TextUtils.isEmpty(name) || !name.matches("[\\u4e00-\\u9fa5]+"))
        {
            ToastUtil.showToast(fragment.activity, "真实姓名不合法");
            fragment.nameEdit.requestFocus();
            return;
        }

        // The pattern accepts exactly 18 characters: a six-digit area part not starting with 0, a
        // birth year from 1900 to 2099, month 01 to 12, day 01 to 31, three digits, and a final
        // digit or x/X. Day is not matched against the month.
        if (ViewUtils.isBlank(idNumber)
                || !idNumber.matches("^[1-9][0-9]{5}(19[0-9]{2}|20[0-9]{2})(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])[0-9]{3}[0-9xX]$"))
        {
            ToastUtil.showToast(fragment.activity, "请输入正确格式身份证号");
            fragment.idNumEdit.requestFocus();
            return;
        }

        // 出生日期加18年（当天23:59）已过才算成年
        boolean adult = true;
        if (!TextUtils.isEmpty(idNumber) && (15 == idNumber.length() || 18 == idNumber.length()))
        {
            // For an 18-character number, substring(6, 14) yields the eight-digit YYYYMMDD birth
            // date.
            String birthday = idNumber.substring(6, idNumber.length() - 4);
            Calendar adultDate = Calendar.getInstance();
            // The threshold is year plus 18, at the same month and day, at 23:59. The month is
            // reduced by 1 because Calendar months start at 0, so birth month 03 becomes index 2.
            // Seconds and milliseconds keep the current time's values.
            adultDate.set(Integer.parseInt(birthday.substring(0, 4)) + 18, Integer.parseInt(birthday.substring(4, 6)) - 1,
                    Integer.parseInt(birthday.substring(6)), 23, 59);
            // A negative difference means the threshold is still ahead, so the user counts as a
            // minor; reaching it exactly counts as adult.
            if (0L > System.currentTimeMillis() - adultDate.getTimeInMillis())
                adult = false;
        }
        else
            adult = false;

        if (!adult)
        {
            ToastUtil.showToast(fragment.activity, "本游戏不对未成年人开放");
            fragment.idNumEdit.requestFocus();
            return;
        }

        final LoadingDialog progressDlg = LoadingDialog.createLoadingDialog(fragment.activity);
        progressDlg.setCancelable(false);
        progressDlg.show();

        // The flag picks the path: verifying the signed-in trial user, or registering a new
        // account with the certification data.
        if (fragment.isTrialIndentify)
        {
            AccountApiClient.InstanceHolder.instance.requestRealNameVerify(token, name,
                    idNumber, new ResultCallback()
                    {
                        @Override
                        public void onResult(PelriTecResult result, Bundle data)
                        {
                            progressDlg.dismiss();
                            if (result.isOK())
                            {
                                // Clearing the flag and setting identify to "1" make the session
                                // count as verified once the dialog closes.
                                fragment.isTrialIndentify = false;
                                UserSession.currentUser.setIdentify("1");
                                ToastUtil.showToast(fragment.activity, "提交成功");
                                fragment.dismiss();
                            }
                            else
                            {
                                // Falls back to a generic failure text when the server message is
                                // empty.
                                String msg = TextUtils.isEmpty(result.getMsg()) ? "提交失败" : result.getMsg();
                                ToastUtil.showToast(fragment.activity, msg);
                            }
                        }

                    });
        }
        else
        {
            AccountApiClient.InstanceHolder.instance.registerAccount(
                    PelriTecHBCertificationFragment.uName, PelriTecHBCertificationFragment.uPwd, idNumber, name,
                    new ResultCallback()
                    {
                        @Override
                        public void onResult(PelriTecResult result, Bundle data)
                        {
                            progressDlg.dismiss();
                            if (result.isOK())
                            {
                                // The new user name is cached under "uname" before updateUser
                                // applies the registration result.
                                ResourceUtil.putString(fragment.activity, "uname", PelriTecHBCertificationFragment.uName);
                                ToastUtil.showToast(fragment.activity, fragment.getString(
                                        ResourceUtil.getStringId(fragment.activity,
                                                "ly_unbind_tip")));

                                PelriTecMainActivity.updateUser(fragment.activity,
                                        result, data);

                                // The fast-join and sign-in dialogs are each closed only if added,
                                // since either may not be showing.
                                if(PelriTecFastJoinFragment.getInstance().isAdded())
                                    PelriTecFastJoinFragment.getInstance().dismiss();

                                if(PelriTecSignInFragment.getInstance().isAdded())
                                    PelriTecSignInFragment.getInstance().dismiss();

                                fragment.dismiss();
                            } else
                                ToastUtil.showToast(fragment.activity, result.getMsg());
                        }

                    });
        }
    }

    public CertificationSubmitListener(final PelriTecHBCertificationFragment fragment)
    {
        this.fragment = fragment;
    }

}
