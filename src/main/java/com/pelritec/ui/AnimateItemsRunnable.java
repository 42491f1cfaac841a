package com.pelritec.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * Starts fade-in animations for one pending batch of view holders, then discards that batch.
 */
public class AnimateItemsRunnable implements Runnable {
    public final ItemAnimator2 animator;
    public final ArrayList holders;

    public AnimateItemsRunnable(ItemAnimator2 animator, ArrayList holders) {
        this.animator = animator;
        this.holders = holders;
    }


    @Override
    public void run() {

        for (RecyclerView.ViewHolder holder : (ArrayList<RecyclerView.ViewHolder>) holders) {
            ItemAnimator2 itemAnimator = animator;
            final View view = holder.itemView;
            final ViewPropertyAnimator animation = view.animate();
            // Each holder joins animatingHolders before its animation starts.
            itemAnimator.animatingHolders.add(holder);
            animation.alpha(1).setDuration(itemAnimator.addDuration).setListener(new AnimateItemListener(itemAnimator,
                    holder, view, animation)).start();
        }
        // The batch is emptied and dropped from pendingBatches once all its animations have
        // started.
        holders.clear();
        animator.pendingBatches.remove(holders);
    }
}
