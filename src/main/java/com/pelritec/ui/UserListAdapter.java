/*
 * Binds UserItem rows, each showing a role number, server, profession, level and role name.
 */
package com.pelritec.ui;

import java.util.List;

public class UserListAdapter extends CommonAdapter {


    public UserListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, Object row) {
        // Rows are cast without a check, so the data list must hold only UserItem objects.
        UserItem item = (UserItem) row;

        // The role number is the adapter position plus one, so the first row reads 角色1.
        holder.setText(ResourceUtil.getId(context, "cx_user_item_title"), SobotStringUtils.newBuilder("角色").append(holder.getAdapterPosition() + 1).toString());
        holder.setText(ResourceUtil.getId(context, "cx_user_item_service"), SobotStringUtils.newBuilder("区服：").append(item.sname).toString());
        holder.setText(ResourceUtil.getId(context, "cx_user_item_career"), SobotStringUtils.newBuilder("职业：").append(item.profession).toString());
        holder.setText(ResourceUtil.getId(context, "cx_user_item_level"), SobotStringUtils.newBuilder("等级：").append(item.level).toString());
        holder.setText(ResourceUtil.getId(context, "cx_user_item_username"), SobotStringUtils.newBuilder("角色名：").append(item.rname).toString());
    }
}
