package com.pelritec.ui;

import android.view.View;

/**
 * Click handler for load-more: loads on offset 3 regardless of canLoadMore, but on offset 4 only
 * while canLoadMore is true.
 */
public class LoadMoreClickListener implements View.OnClickListener {

    public final LoadMoreState loadMoreState;

    public LoadMoreClickListener(LoadMoreState loadMoreState) {
        this.loadMoreState = loadMoreState;
    }

    @Override
    public void onClick(View v) {
        if (loadMoreState.offset.offset == 3) {
            loadMoreState.loadMore();
        }
        if (loadMoreState.canLoadMore && loadMoreState.offset.offset == 4) {
            loadMoreState.loadMore();
        }
    }

}
