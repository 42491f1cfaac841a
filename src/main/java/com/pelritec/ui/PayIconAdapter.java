/*
 * Shows payment choices from parallel data: row i gets names[i] and icon i from a typed-array
 * resource chosen by screen orientation. Every row shows the same discount label, or hides it when
 * the discount is not positive. getItem and getItemId return null and 0, so callers must work with
 * positions rather than item objects.
 */
package com.pelritec.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class PayIconAdapter extends BaseAdapter {

    public Context context;
    public String[] names;
    public TypedArray icons;
    /**
     * A discount above zero is shown as the number followed by 折. Zero or below hides the label.
     */
    public int discount;

    public PayIconAdapter(Context context, String[] names, int discount) {
        this.context = context;
        this.names = names;
        this.discount = discount;
        int orientation = context.getResources().getConfiguration().orientation;
        String key;
        // Orientation is read once in the constructor, so the icon set stays as chosen until a new
        // adapter is built.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            key = "ly_pay_switch_cp_land_icons";
        } else {
            //竖屏
            key = "ly_pay_switch_cp_port_icons";
        }

        // The typed array needs at least as many entries as names, since getView reads icon i for
        // every position.
        icons = context.getResources().obtainTypedArray(ResourceUtil.getArrayId(context, key));
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        int layout = ResourceUtil.getLayoutId(context, "ly_pay_switch_list_item");

        ItemViewHolder holder = view == null ? new ItemViewHolder(this.context, parent, layout) : (ItemViewHolder) view.getTag();

        TextView payType = (TextView) holder.getView(ResourceUtil.getId(this.context, "ly_pay_type"));
        // Row count comes from names.length, so i indexes both names and icons.
        payType.setText(names[i]);

        ImageView payIcon = (ImageView) holder.getView(ResourceUtil.getId(this.context, "ly_pay_icon"));
        payIcon.setImageDrawable(icons.getDrawable(i));

        if (this.discount > 0) {
            TextView payDiscount = (TextView) holder.getView(ResourceUtil.getId(this.context, "ly_pay_discount"));
            payDiscount.setText(discount + "折");
        } else {
            TextView payDiscount = (TextView) holder.getView(ResourceUtil.getId(this.context, "ly_pay_discount"));
            payDiscount.setVisibility(View.GONE);
        }

        return holder.root;
    }
}
