package com.pelritec.ui;

/**
 * Shows or hides the end, fail and loading views of a load-more row through the holder's view
 * cache.
 */
public final class LoadMoreViewHelper {
    /**
     * loading view default status
     */
    private static final int LD_DEFAULT = 1;

    /**
     * Starts at LD_DEFAULT (1).
     */
    public int loadMoreStatus = LD_DEFAULT;

    public boolean enabled = false;

    /**
     * load complete view
     *
     * @param commonViewHolder   commonViewHolder
     * @param viewVisibility visibility
     */
    public final void showLoadEnd(CommonViewHolder commonViewHolder, boolean viewVisibility) {
        int id = LoadMoreIds.load_more_load_end_view;
        // An id of 0 means no end view is configured, so the call is skipped. The fail and loading
        // ids are used without this check.
        if (id != 0) {
            commonViewHolder.setVisible(id, viewVisibility);
        }
    }


    /**
     * load fail view
     *
     * @param commonViewHolder   commonViewHolder
     * @param viewVisibility visibility
     */
    public final void showLoadFail(CommonViewHolder commonViewHolder, boolean viewVisibility) {
        commonViewHolder.setVisible(LoadMoreIds.load_more_load_fail_view, viewVisibility);
    }


    /**
     * loading view
     *
     * @param commonViewHolder   commonViewHolder
     * @param viewVisibility visibility
     */
    public final void showLoading(CommonViewHolder commonViewHolder, boolean viewVisibility) {
        commonViewHolder.setVisible(LoadMoreIds.load_more_loading_view, viewVisibility);
    }
}
