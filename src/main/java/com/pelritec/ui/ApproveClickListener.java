/*
 * Real-name verification click handling for two screens, the pay-blocked dialog and the real-name
 * fragment's submit button. PayCheckRunnable attaches it to its "go" button. That click marks the
 * shared PelriTecApproveFragment singleton as trial-identify and shows it. The fragment's own
 * listener then reads the flag on submit to pick the verify call or the register call. Either
 * server reply closes the fragment and the related login or account dialogs on success, or shows a
 * toast on failure.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBAccountListFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBUserListFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

import java.util.Calendar;

/**
 * Opens the shared real-name fragment in trial-identify mode. The pay context must be an Activity.
 * Checks the real name, ID number and age, then either verifies the current token's identity or
 * registers uName/uPwd with them. On a failed check the faulty field takes focus.
 */
public class ApproveClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Exactly one of owner and fragment is set, depending on the constructor. The dialog onClick
     * dereferences owner and the view onClick dereferences fragment, so each instance suits only
     * the click type matching how it was built.
     */
    public final PayCheckRunnable owner;
    public final PelriTecApproveFragment fragment;

    public ApproveClickListener(PayCheckRunnable owner) {
        this.owner = owner;
        this.fragment = null;
    }

    public ApproveClickListener(PelriTecApproveFragment fragment) {
        this.owner = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set on the singleton before show(), so when the user later submits, the view
        // click takes the requestRealNameVerify path instead of registerAccount.
        PelriTecApproveFragment.getInstance().isTrialIndentify = true;
        //前往实名
        PelriTecApproveFragment.getInstance().show(((Activity) owner.callback.context).getFragmentManager(),
                "PelriTecApproveFragment");
    }

    @Override
    public void onClick(View view) {
        // A token stored in preferences under "token" wins; the session user's token is used only
        // when that value is blank.
        String token = ResourceUtil.getString(fragment.activity, "token", "");
        if (StringUtils.isBlank(token)) {
            token = UserSession.currentUser.getToken();
        }
        final String name = SobotStringUtils.getTrimmedText(fragment.cardNameInput);
        final String idCard = SobotStringUtils.getTrimmedText(fragment.cardNumInput);
        boolean adult = true;
        EditText focusView;
        if (TextUtils.isEmpty(name) || !name.matches("[\\u4e00-\\u9fa5]+")) {
            ToastUtil.showToast(fragment.activity, "真实姓名不合法");
            focusView = fragment.cardNameInput;
        } else {
            Activity activity;
            String tip;
            // The pattern accepts only 18 characters: six digits not starting with 0, a year
            // 1900–2099, month 01–12, day 01–31, three digits, then a digit or x/X.
            if (StringUtils.isBlank(idCard) || !idCard.matches("^[1-9][0-9]{5}(19[0-9]{2}|20[0-9]{2})(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])[0-9]{3}[0-9xX]$")) {
                activity = fragment.activity;
                tip = "请输入正确格式身份证号";
            } else {
                // the user must have turned 18 by the end of the birth day
                if (!TextUtils.isEmpty(idCard) && (15 == idCard.length() || 18 == idCard.length())) {
                    // For an 18-character number, substring(6, 14) is the eight birth digits
                    // YYYYMMDD. For birth digits 20070315 the cutoff is set to 2025, month index 2
                    // (March), day 15, 23:59. The user counts as a minor until the current time
                    // passes that moment.
                    String birth = idCard.substring(6, idCard.length() - 4);
                    Calendar cal = Calendar.getInstance();
                    cal.set(Integer.parseInt(birth.substring(0, 4)) + 18, Integer.parseInt(birth.substring(4, 6)) - 1, Integer.parseInt(birth.substring(6)), 23, 59);
                    if (0L > System.currentTimeMillis() - cal.getTimeInMillis()) {
                        adult = false;
                    }
                } else {
                    adult = false;
                }
                if (adult) {
                    final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(fragment.activity);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    // The loading dialog is not cancelable and is dismissed first in each
                    // callback, so the user cannot resubmit while a request is in flight.
                    if (fragment.isTrialIndentify) {
                        AccountApiClient.InstanceHolder.instance.requestRealNameVerify(token, name, idCard, new ResultCallback() {
                            @Override
                            public void onResult(PelriTecResult result, Bundle bundle) {
                                loadingDialog.dismiss();
                                // Success clears the trial flag and isBack, marks the session user
                                // as identified ("1"), and closes the user-list and account-list
                                // dialogs only if they are currently added, then this fragment.
                                if (result.isOK()) {
                                    fragment.isTrialIndentify = false;
                                    fragment.isBack = false;
                                    UserSession.currentUser.setIdentify("1");
                                    ToastUtil.showToast(fragment.activity, "提交成功");
                                    if (PelriTecHBUserListFragment.getInstance().isAdded()) {
                                        PelriTecHBUserListFragment.getInstance().dismiss();
                                    }
                                    if (PelriTecHBAccountListFragment.getInstance().isAdded()) {
                                        PelriTecHBAccountListFragment.getInstance().dismiss();
                                    }
                                    fragment.dismiss();
                                    return;
                                }
                                // A server message is shown when present; an empty one falls back
                                // to the generic "submit failed" text.
                                ToastUtil.showToast(fragment.activity, TextUtils.isEmpty(result.getMsg()) ? "提交失败" : result.getMsg());
                            }
                        });
                    } else {
                        // Registration uses the static uName/uPwd held on PelriTecApproveFragment,
                        // so they must be filled before this screen submits in non-trial mode.
                        AccountApiClient.InstanceHolder.instance.registerAccount(PelriTecApproveFragment.uName, PelriTecApproveFragment.uPwd, idCard, name, new ResultCallback() {
                            @Override
                            public void onResult(PelriTecResult result, Bundle bundle) {
                                loadingDialog.dismiss();
                                if (result.isOK()) {
                                    // The username is saved under "uname" and the user is updated
                                    // through PelriTecMainActivity before the login and sign-in
                                    // dialogs are closed.
                                    ResourceUtil.putString(fragment.activity, "uname", PelriTecApproveFragment.uName);
                                    ToastUtil.showToast(fragment.activity, fragment.getString(ResourceUtil.getStringId(fragment.activity, "ly_unbind_tip")));
                                    PelriTecMainActivity.updateUser(fragment.activity, result, bundle);
                                    if (PelriTecHBLoginFragment.getInstance().isAdded()) {
                                        PelriTecHBLoginFragment.getInstance().dismiss();
                                    }
                                    if (PelriTecSignInFragment.getInstance().isAdded()) {
                                        PelriTecSignInFragment.getInstance().dismiss();
                                    }
                                    fragment.dismiss();
                                    return;
                                }
                                ToastUtil.showToast(fragment.activity, result.getMsg());
                            }
                        });
                    }
                    // The adult path returns here, so only the invalid-ID and minor paths below
                    // reach the toast and focus steps.
                    return;
                }
                activity = fragment.activity;
                tip = "本游戏不对未成年人开放";
            }
            ToastUtil.showToast(activity, tip);
            focusView = fragment.cardNumInput;
        }
        // Reached only after a failed check; focusView is the name field for a bad name, otherwise
        // the ID field.
        focusView.requestFocus();
    }
}
