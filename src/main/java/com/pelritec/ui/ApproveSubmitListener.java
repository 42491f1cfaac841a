/*
 * Validates an identity-change form (real name, old ID number and new ID number). If every check
 * passes, it posts the form to the edit-identity URL behind a loading dialog. Checks run in order
 * and stop at the first failure, which focuses the offending input. On success the current user is
 * marked identified with "1" and the fragment closes. On failure the server message, or a default
 * text, is shown.
 */
package com.pelritec.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveEditFragment;

import java.util.Calendar;

public class ApproveSubmitListener implements View.OnClickListener
{
    public final PelriTecApproveEditFragment fragment;

    public ApproveSubmitListener(PelriTecApproveEditFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        final String token = UserSession.currentUser.getToken();
        final String cnname = SobotStringUtils.getTrimmedText(fragment.cardNameInput);
        final String oCardNumber = SobotStringUtils.getTrimmedText(fragment.cardNumInput);
        final String nCardNumber = SobotStringUtils.getTrimmedText(fragment.newCardNumInput);
        // 真实姓名须全部为汉字
        if (TextUtils.isEmpty(cnname) || !cnname.matches("[\\u4e00-\\u9fa5]+"))
        {
            ToastUtils.showToast(fragment.activity, "真实姓名不合法");
            fragment.cardNameInput.requestFocus();
        }
        else if (!PelriTecApproveEditFragment.isValidIdCard(fragment, oCardNumber))
        {
            ToastUtils.showToast(fragment.activity, "请输入正确格式身份证号");
            fragment.cardNumInput.requestFocus();
        }
        else if (!PelriTecApproveEditFragment.isValidIdCard(fragment, nCardNumber))
        {
            ToastUtils.showToast(fragment.activity, "请输入正确格式身份证号");
            fragment.newCardNumInput.requestFocus();
        }
        else if (!isOfAge(nCardNumber))
        {
            ToastUtils.showToast(fragment.activity, "本游戏不对未成年人开放");
            fragment.newCardNumInput.requestFocus();
        }
        else
        {
            final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(fragment.activity);
            // The dialog is not cancelable, so only the callback's dismiss closes it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            AccountApiClient userApi = AccountApiClient.InstanceHolder.instance;
            ResultCallback callback = new ResultCallback()
            {
                @Override
                public void onResult(PelriTecResult result, Bundle data)
                {
                    loadingDialog.dismiss();
                    if (result.isOK())
                    {
                        UserSession.currentUser.setIdentify("1");
                        ToastUtils.showToast(fragment.activity, "提交成功");
                        fragment.dismiss();
                    }
                    else
                    {
                        ToastUtils.showToast(fragment.activity, TextUtils.isEmpty(result.getMsg()) ? "提交失败" : result.getMsg());
                    }
                }
            };
            // The request sends four form keys: token, n_cnname, o_cardnum and n_cardnum.
            Bundle params = new Bundle();
            params.putString("token", token);
            params.putString("n_cnname", cnname);
            params.putString("o_cardnum", oCardNumber);
            params.putString("n_cardnum", nCardNumber);
            // The response goes through ErrnoReportHandler, which receives both the API client and
            // the callback above.
            new HttpClient().post(PelriTecConstant.editIdentifyUrl, params, new ErrnoReportHandler(userApi, callback));
        }
    }

    // 以身份证上的出生日期加18年、当天23:59起视为成年
    private static boolean isOfAge(String cardNumber)
    {
        // Only 15- or 18-character numbers are parsed, and any other length counts as not of age.
        boolean badLength = 15 != cardNumber.length() && 18 != cardNumber.length();
        if (!TextUtils.isEmpty(cardNumber) && !badLength)
        {
            // For an 18-character number the birth part runs from index 6 to length minus 4, which
            // gives 8 digits yyyyMMdd. The cutoff is year yyyy+18, month MM-1 (Calendar months
            // start at 0) and day dd, at 23:59 in the default time zone.
            String birth = cardNumber.substring(6, cardNumber.length() - 4);
            Calendar adultDay = Calendar.getInstance();
            adultDay.set(Integer.parseInt(birth.substring(0, 4)) + 18, Integer.parseInt(birth.substring(4, 6)) - 1,
                    Integer.parseInt(birth.substring(6)), 23, 59);
            // set(y, m, d, h, min) leaves seconds and milliseconds at the current values from
            // getInstance. A non-negative difference means the current time has reached the
            // cutoff.
            return System.currentTimeMillis() - adultDay.getTimeInMillis() >= 0L;
        }
        return false;
    }

}
