/*
 * Click listener that shows the user-center dialog fragment on the host activity's framework
 * fragment manager, under the tag PelriTecUserCenterFragment. host.activity must be set before a
 * click.
 */
package com.pelritec.ui;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

/**
 * 用户中心点击事件的处理类
 */
public class UserCenterClickListener2 implements View.OnClickListener {

    public final PopupHost host;

    public UserCenterClickListener2(final PopupHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        PelriTecUserCenterFragment.getInstance().show(host.activity.getFragmentManager(), "PelriTecUserCenterFragment");
    }
}
