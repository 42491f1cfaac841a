/*
 * Lists pay channels held as StringTriple items. Each row shows the primary string as the channel
 * name. When the tertiary string is ali_app or wechat_app, the row also shows a daily-limit tip.
 * Other rows hide the tip.
 */
package com.pelritec.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PayChannelAdapter extends BaseAdapter {

    public Context context;
    public List<StringTriple> items;

    public PayChannelAdapter(Context context, List<StringTriple> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int layout = ResourceUtil.getLayoutId(this.context, "ly_pay_list_item");

        // A recycled view's tag is cast to ItemViewHolder, so any convertView passed in must carry
        // one.
        ItemViewHolder holder = view == null ? new ItemViewHolder(this.context, viewGroup, layout) : (ItemViewHolder) view.getTag();

        StringTriple item = items.get(i);

        TextView payType = (TextView) holder.getView(ResourceUtil.getId(this.context, "ly_pay_type"));
        payType.setText(item.primary);

        String limit = "";
        TextView tips = (TextView) holder.getView(ResourceUtil.getId(this.context, "ly_pay_tips"));
        // The tertiary string selects the tip. ali_app shows no daily limit, wechat_app shows a
        // 9000 yuan daily limit, and anything else hides the tip.
        if ("ali_app".equals(item.tertiary)) {
            limit = "单日无限额";
            tips.setVisibility(View.VISIBLE);
            tips.setText(limit);
        } else if ("wechat_app".equals(item.tertiary)) {
            limit = "单日限额9000元";
            tips.setVisibility(View.VISIBLE);
            tips.setText(limit);
        } else {
            // Hiding the tip here matters because a recycled row may still show another channel's
            // limit.
            tips.setVisibility(View.GONE);
        }

        return holder.root;
    }
}
