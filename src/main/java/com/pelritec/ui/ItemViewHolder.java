package com.pelritec.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView row holder: inflates the layout into root, tags root with itself and caches child
 * views by id.
 */
public class ItemViewHolder {
    public final View root;
    public final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(Context context, ViewGroup parent, int layout) {
        root = LayoutInflater.from(context).inflate(layout, parent, false);
        root.setTag(this);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = root.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
