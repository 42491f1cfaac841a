/*
 * Searches child views for one whose edges relate to the parent's edges as bit flags demand. Edge
 * positions come from a ViewProvider callback and are written into one shared BoundsCheck, which
 * encodes four edge comparisons as bits and matches them against the flags. Each check overwrites
 * its fields.
 */
package com.pelritec.ui;

import android.view.View;

public class ViewBoundsFinder {
	
	public final ViewProvider callback;
    public BoundsCheck bounds;

    
    public interface ViewProvider {
        int getParentStart();

        int getParentEnd();

        View getChildAt(int index);

        int getChildStart(View view);

        int getChildEnd(View view);
    }

    public ViewBoundsFinder(ViewProvider callback) {
        this.callback = callback;
        this.bounds = new BoundsCheck();
    }

    /**
     * Walks from fromIndex toward toIndex, excluding toIndex. It returns the first preferred match
     * at once; otherwise it returns the last acceptable match seen, or null. Equal indexes skip
     * the loop and return null.
     */
    public View findViewBetween(int fromIndex, int toIndex, int preferredBoundFlags,
            int acceptableBoundsFlags) {
        final int start = callback.getParentStart();
        final int end = callback.getParentEnd();
        final int next = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = callback.getChildAt(i);
            final int childStart = callback.getChildStart(child);
            final int childEnd = callback.getChildEnd(child);
            bounds.mParentStart = start;
            bounds.mParentEnd = end;
            bounds.mChildStart = childStart;
            bounds.mChildEnd = childEnd;
            // A zero flag set would match everything, since every group is skipped, so zero
            // disables that test.
            if (preferredBoundFlags != 0) {
                bounds.flags = 0;
                bounds.flags |= preferredBoundFlags;
                if (bounds.boundsMatch()) {
                    return child;
                }
            }
            if (acceptableBoundsFlags != 0) {
                bounds.flags = 0;
                bounds.flags |= acceptableBoundsFlags;
                if (bounds.boundsMatch()) {
                    // Later acceptable children overwrite earlier ones, so scanning 0 to 5 with
                    // matches at 1 and 3 yields index 3.
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    public boolean isWithinBounds(View view, int boundsFlags) {
        final int parentStart = callback.getParentStart();
        final int parentEnd = callback.getParentEnd();
        final int childStart = callback.getChildStart(view);
        final int childEnd = callback.getChildEnd(view);
        bounds.mParentStart = parentStart;
        bounds.mParentEnd = parentEnd;
        bounds.mChildStart = childStart;
        bounds.mChildEnd = childEnd;
        if (boundsFlags != 0) {
            bounds.flags = 0;
            bounds.flags |= boundsFlags;
            return bounds.boundsMatch();
        }
        // Zero flags report false here, unlike boundsMatch, which accepts everything when no group
        // is set.
        return false;
    }

    
    public static class BoundsCheck {
        
        public int mParentStart;
        public int mParentEnd;
        public int mChildStart;
        public int mChildEnd;
        public int flags = 0;

        // Encodes the comparison as a single bit: 1 greater, 2 equal, 4 less.
        public int compare(int x, int y) {
            if (x > y) {
                return 1;
            }
            if (x == y) {
                return 2;
            }
            return 4;
        }

        // Each group of three flag bits lists the accepted results of one child/parent edge comparison.
        public boolean boundsMatch() {
            // Example: flags 0x6003 accept childStart >= parentStart and childEnd <= parentEnd. A
            // child at 10..50 in a parent at 0..100 gives compare 1 at bit 0 and 4 shifted to
            // 0x4000; both bits are set, so it matches.
            if ((flags & 0x7) != 0 && (flags & (compare(mChildStart, mParentStart) << 0)) == 0) {
                return false;
            }

            if ((flags & 0x70) != 0 && (flags & (compare(mChildStart, mParentEnd) << 4)) == 0) {
                return false;
            }

            if ((flags & 0x700) != 0 && (flags & (compare(mChildEnd, mParentStart) << 8)) == 0) {
                return false;
            }

            return (flags & 0x7000) == 0 || (flags & (compare(mChildEnd, mParentEnd) << 12)) != 0;
        }
    }
}
