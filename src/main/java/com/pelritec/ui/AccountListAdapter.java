/*
 * Binds UserAccount rows to the list. Each row shows the account name and last login time, and
 * gets two new listeners: one that enters the game with that account and one that opens its
 * details. Both listeners read the activity, fragment, game id and token back from this adapter's
 * public fields when clicked.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.widget.TextView;

import com.pelritec.sdk.view.fragment.user.PelriTecHBAccountListFragment;

import java.util.List;

public class AccountListAdapter extends CommonAdapter {
    public Activity activity;
    public PelriTecHBAccountListFragment fragment;
    public String gameId;
    public String token;

    @Override
    public void convert(CommonViewHolder holder, Object item) {
        // Items are cast without a check, so the data list must hold only UserAccount objects or
        // binding throws ClassCastException.
        UserAccount account = (UserAccount) item;
        holder.setText(ResourceUtil.getId(context, "cx_account_item_account_tv"), SobotStringUtils.newBuilder("账号：").append(account.uname).toString());
        holder.setText(ResourceUtil.getId(context, "cx_account_item_lastlogin_time_tv"), SobotStringUtils.newBuilder("最后登录时间：").append(account.lastTime).toString());
        TextView tvGoto = holder.getView(ResourceUtil.getId(context, "cx_account_item_goto_game_tv"));
        TextView tvDetails = holder.getView(ResourceUtil.getId(context, "cx_account_item_details_tv"));
        tvGoto.setOnClickListener(new GotoGameClickListener(this, account));
        tvDetails.setOnClickListener(new AccountDetailClickListener(this, account));
    }

    public AccountListAdapter(int layoutResId, List<UserAccount> data, Activity activity, PelriTecHBAccountListFragment fragment, String gameId, String token) {
        super(layoutResId, data);
        this.activity = activity;
        this.gameId = gameId;
        this.token = token;
        this.fragment = fragment;
    }
}
