package com.pelritec.ui;

import android.animation.TypeEvaluator;
import android.support.v4.graphics.PathParser;
import android.support.v4.graphics.PathParser.PathDataNode;

/**
 * This evaluator can be used to perform type interpolation between <code>PathData</code> values.
 */
public class PathDataEvaluator implements TypeEvaluator<PathDataNode []> {

    /**
     * This function performs the interpolation between <code>startPathData</code> and
     * <code>endPathData</code> values based on the <code>fraction</code>. <code>pathCache</code>
     * is checked to see whether it can be used to hold the data. If it is null or cannot be
     * morphed with <code>startPathData</code>, then a new copy is created. This avoids the
     * object creation cost in each evaluate call.
     *
     * @param fraction         The fraction from the starting to the ending values
     * @param startPathData   The start values
     * @param endPathData     The end values
     * @return A linearly interpolated <code>PathData</code>
     */
    @Override
    public PathDataNode [] evaluate(float fraction, PathDataNode[] startPathData,
                                PathDataNode[] endPathData) {
    	PathDataNode[] p0 = startPathData;
    	PathDataNode[] p1 = endPathData;

        // Incompatible start and end data throws rather than interpolating.
        if (!PathParser.canMorph(p0, p1)) {
            throw new IllegalArgumentException("Can't interpolate between"
                    + " two incompatible pathData");
        }
        
        // Reuses the cache when it has the same shape as the start data, and otherwise deep-copies
        // the start.
        if (pathCache == null || !PathParser.canMorph(pathCache, p0)) {
        	pathCache = PathParser.deepCopyNodes(p0);
        } 
        
        for(int i = 0; i < p0.length; i++){
        	PathDataNode p = pathCache[i];
        	PathDataNode p_0 = p0[i];
        	PathDataNode p_1 = p1[i];
            for (int j = 0; j < p_0.mParams.length; j += 1) {
                // Linear blend per parameter: start 10, end 30 and fraction 0.25 give 15.
                p.mParams[j] = p_0.mParams[j] * (1 - fraction) + p_1.mParams[j] * fraction;
            }
        }

        // The same array comes back on each call, so keep a copy of any result needed later.
        return pathCache;
    }
    
    public PathDataNode [] pathCache;
}
