/*
 * A dialog that shows a list of accounts in a RecyclerView and blocks the back key. Callers first
 * pass the accounts and two texts to setData on the shared instance. onCreateView then builds the
 * adapter from the fragment's own list and those texts. The adapter and the back-button listener
 * both receive this fragment.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.ui.AccountListAdapter;
import com.pelritec.ui.AccountListPhoneClickListener;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.PelriTecResponseParser;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.UserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统名称：PelriTecSDK
 * 模块名称：PelriTecHBAccountListFragment
 */
public class PelriTecHBAccountListFragment extends BaseDialogFragment {
    public Activity activity;
    public ImageView backButton;
    public RecyclerView accountRecycler;
    /**
     * This same list object is given to the adapter, so setData replaces its contents in place
     * instead of assigning a new list.
     */
    public List<UserAccount> accountList = new ArrayList<>();
    public AccountListAdapter adapter;
    /**
     * firstText and secondText are copied into the adapter only when onCreateView builds it. If
     * setData is called after that, the adapter keeps the texts it was built with.
     */
    public String firstText;
    public String secondText;

    public interface AccountResultCallback {
        void onResult(PelriTecResult result, PelriTecResponseParser data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_hb_fragment_account_list_layout"), container, false);
        activity = getActivity();
        accountRecycler = (RecyclerView) view.findViewById(ResourceUtil.getId(activity, "cx_account_list_rv"));
        backButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "cx_bind_back"));
        backButton.setOnClickListener(new AccountListPhoneClickListener(this));
        // Row layout, the shared list, the activity, this fragment and both texts all go into the
        // adapter here.
        adapter = new AccountListAdapter(ResourceUtil.getLayoutId(activity, "cx_hb_accountlist_item"), accountList, activity, this, firstText, secondText);
        accountRecycler.setAdapter(adapter);
        // getDialog must be non-null here, so the fragment has to be shown as a dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consuming the back key, for both key-down and key-up, keeps the dialog from
                    // closing. The user has to leave through the listener on backButton.
                    return true;
                } else {
                    // Other keys get the dialog's default handling.
                    return false;
                }
            }
        });
        return view;
    }

    /**
     * Clears the list, then copies in the given accounts. For example, a previous list of 3
     * followed by setData with 2 accounts leaves exactly those 2.
     */
    public void setData(List<UserAccount> list, String firstText, String secondText){
        this.firstText = firstText;
        this.secondText = secondText;
        accountList.clear();
        accountList.addAll(list);
    }

    /**
     * Each call returns the same instance, so data set through setData is kept between showings.
     */
    public static PelriTecHBAccountListFragment getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PelriTecHBAccountListFragment instance = new PelriTecHBAccountListFragment();
    }
}
