/*
 * Caches each item's child views by id in a SparseArray, so each id costs a single findViewById.
 * The fluent setters return the holder so calls can be chained.
 */
package com.pelritec.ui;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    //这个View也是需要缓存，避免RecyclerView优化的时候findViewById浪费的时间去搜索，
    // 所以我们也在这里使用动态数组保存ViewHolder内部的View
    public final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong T fails with ClassCastException at the
     * caller. A null lookup is stored, but it reads back as null, so the search repeats on every
     * call.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean isVisible) {
        // Hiding uses INVISIBLE rather than GONE, so the view keeps its layout space.
        getView(viewId).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
