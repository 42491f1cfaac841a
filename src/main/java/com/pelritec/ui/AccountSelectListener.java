/*
 * On click, it either offers a dialog of saved accounts or logs in with no account when none are
 * saved. The dialog rows show only numbered labels, and AccountChoiceListener uses the chosen row
 * index to look up the real account.
 */
package com.pelritec.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

import java.util.List;

public class AccountSelectListener implements View.OnClickListener
{
    public final PelriTecAccountLoginFragment fragment;

    public AccountSelectListener(PelriTecAccountLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (fragment.accountList != null && fragment.accountList.size() > 0)
        {
            // 弹出已保存账号的选择列表
            List<String> accounts = fragment.accountList;
            int size = accounts.size();
            CharSequence[] items = new CharSequence[size];
            // The loop runs from 1 to size, so labels start at 1 while items fills from index 0;
            // with 3 accounts the rows read 账号1 to 账号3.
            for (int i = 1; i <= size; i++)
            {
                items[i - 1] = SobotStringUtils.concatInt("账号", i);
            }
            new AlertDialog.Builder(fragment.activity).setTitle("请选择账号")
                    .setItems(items, new AccountChoiceListener(fragment, accounts)).create().show();
        }
        else
        {
            // Reached when the saved list is null or empty.
            PelriTecAccountLoginFragment.loginWithAccount(fragment, null);
        }
    }
}
