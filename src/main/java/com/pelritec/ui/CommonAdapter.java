package com.pelritec.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter that inflates one row layout per item of a list and lets the subclass
 * fill it in convert. context is the RecyclerView's, set when the first row is created.
 */
public abstract class CommonAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    public final int layoutResId;
    public final List data;
    public Context context;

    public CommonAdapter(int layoutResId, List data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public abstract void convert(CommonViewHolder holder, Object item);

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
