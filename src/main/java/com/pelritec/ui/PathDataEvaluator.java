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
        // Incompatible start and end data throws rather than interpolating.
        if (!PathParser.canMorph(startPathData, endPathData)) {
            throw new IllegalArgumentException("Can't interpolate between"
                    + " two incompatible pathData");
        }
        
        // Reuses the cache when it has the same shape as the start data, and otherwise deep-copies
        // the start.
        if (pathCache == null || !PathParser.canMorph(pathCache, startPathData)) {
        	pathCache = PathParser.deepCopyNodes(startPathData);
        } 
        
        for(int i = 0; i < startPathData.length; i++){
        	PathDataNode node = pathCache[i];
        	PathDataNode startNode = startPathData[i];
        	PathDataNode endNode = endPathData[i];
            for (int j = 0; j < startNode.mParams.length; j += 1) {
                // Linear blend per parameter: start 10, end 30 and fraction 0.25 give 15.
                node.mParams[j] = startNode.mParams[j] * (1 - fraction) + endNode.mParams[j] * fraction;
            }
        }

        // The same array comes back on each call, so keep a copy of any result needed later.
        return pathCache;
    }
    
    public PathDataNode [] pathCache;
}
