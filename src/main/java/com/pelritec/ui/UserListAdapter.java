package com.pelritec.ui;

import java.util.List;

/**
 * Binds role rows. Each item must be a UserItem.
 */
public class UserListAdapter extends LoadMoreState {


    public UserListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, Object t) {
        UserItem item = (UserItem) t;

        // Titles are numbered from 1: position 0 shows "角色1" and position 2 shows "角色3".
        holder.setText2(ResourceUtil.getId(context, "cx_user_item_title"), StringBuilderUtil.newBuilder("角色").append(holder.getAdapterPosition() + 1).toString());
        holder.setText2(ResourceUtil.getId(context, "cx_user_item_service"), StringBuilderUtil.newBuilder("区服：").append(item.serverName).toString());
        holder.setText2(ResourceUtil.getId(context, "cx_user_item_career"), StringBuilderUtil.newBuilder("职业：").append(item.career).toString());
        holder.setText2(ResourceUtil.getId(context, "cx_user_item_level"), StringBuilderUtil.newBuilder("等级：").append(item.level).toString());
        holder.setText2(ResourceUtil.getId(context, "cx_user_item_username"), StringBuilderUtil.newBuilder("角色名：").append(item.roleName).toString());
    }
}
