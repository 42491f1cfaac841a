package com.pelritec.ui;

import android.animation.TypeEvaluator;

/**
 * 在线性色彩空间中做颜色插值（gamma 2.2）
 */
public class GammaColorEvaluator implements TypeEvaluator {
    public static final GammaColorEvaluator INSTANCE;

    static {
        GammaColorEvaluator localGammaColorEvaluator = new GammaColorEvaluator();
        INSTANCE = localGammaColorEvaluator;
    }

    /**
     * Start and end must be Integer ARGB colors. RGB channels are raised to 2.2 to get linear
     * light, mixed by the fraction, then raised to 1/2.2 to return.
     */
    public Object evaluate(float paramFloat, Object startObj, Object endObj) {
        int i = ((Integer) startObj).intValue();
        float f1 = ((i >> 24) & 0xFF) / 255.0F;
        int m = ((Integer) endObj).intValue();
        float f2 = (float) Math.pow(((i >> 16) & 0xFF) / 255.0F, 2.2D);
        float f3 = (float) Math.pow(((i >> 8) & 0xFF) / 255.0F, 2.2D);
        float f4 = (float) Math.pow((i & 0xFF) / 255.0F, 2.2D);
        float f5 = (float) Math.pow(((m >> 16) & 0xFF) / 255.0F, 2.2D);
        float f6 = (float) Math.pow(((m >> 8) & 0xFF) / 255.0F, 2.2D);
        float f7 = (float) Math.pow((m & 0xFF) / 255.0F, 2.2D);
        // Halfway from black to white gives 0.5 linear, and 0.5^(1/2.2) ≈ 0.73, so 0.73 × 255 ≈
        // 186 rather than 128.
        float f8 = (float) Math.pow((f5 - f2) * paramFloat + f2, 0.45454545454545453D);
        float f9 = (float) Math.pow((f6 - f3) * paramFloat + f3, 0.45454545454545453D);
        float f10 = (float) Math.pow((f7 - f4) * paramFloat + f4, 0.45454545454545453D);
        float f11 = f8 * 255.0F;
        float f12 = f9 * 255.0F;
        float f13 = f10 * 255.0F;
        // Alpha is mixed directly, without gamma.
        int j = Math.round(((((m >> 24) & 0xFF) / 255.0F - f1) * paramFloat + f1) * 255.0F);
        int k = Math.round(f11);
        int l = Math.round(f12);
        int i1 = Math.round(f13);
        return j << 24 | k << 16 | l << 8 | i1;
    }
}
