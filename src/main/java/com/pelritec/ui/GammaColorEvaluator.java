/*
 * Blends two ARGB colors for property animations. Red, green and blue are raised to the power 2.2,
 * mixed linearly by fraction, then raised to 1/2.2. Alpha is mixed directly. INSTANCE is one
 * shared evaluator, and evaluate keeps no state.
 */
package com.pelritec.ui;

import android.animation.TypeEvaluator;

/**
 * 在线性色彩空间中做颜色插值（gamma 2.2）
 */
public class GammaColorEvaluator implements TypeEvaluator {
    public static final GammaColorEvaluator INSTANCE;

    static {
        INSTANCE = new GammaColorEvaluator();
    }

    public Object evaluate(float fraction, Object startObj, Object endObj) {
        int startColor = ((Integer) startObj).intValue();
        float startAlpha = ((startColor >> 24) & 0xFF) / 255.0F;
        int endColor = ((Integer) endObj).intValue();
        float startRed = (float) Math.pow(((startColor >> 16) & 0xFF) / 255.0F, 2.2D);
        float startGreen = (float) Math.pow(((startColor >> 8) & 0xFF) / 255.0F, 2.2D);
        float startBlue = (float) Math.pow((startColor & 0xFF) / 255.0F, 2.2D);
        float endRed = (float) Math.pow(((endColor >> 16) & 0xFF) / 255.0F, 2.2D);
        float endGreen = (float) Math.pow(((endColor >> 8) & 0xFF) / 255.0F, 2.2D);
        float endBlue = (float) Math.pow((endColor & 0xFF) / 255.0F, 2.2D);
        // Example: from opaque black to opaque white at fraction 0.5, the linear value 0.5 becomes
        // 0.5^(1/2.2) ≈ 0.730, and ×255 rounds to 186. The result is 0xFFBABABA rather than the
        // plain average 0xFF808080.
        float red = (float) Math.pow((endRed - startRed) * fraction + startRed, 0.45454545454545453D);
        float green = (float) Math.pow((endGreen - startGreen) * fraction + startGreen, 0.45454545454545453D);
        float blue = (float) Math.pow((endBlue - startBlue) * fraction + startBlue, 0.45454545454545453D);
        int alphaByte = Math.round(((((endColor >> 24) & 0xFF) / 255.0F - startAlpha) * fraction + startAlpha) * 255.0F);
        int redByte = Math.round(red * 255.0F);
        int greenByte = Math.round(green * 255.0F);
        int blueByte = Math.round(blue * 255.0F);
        return alphaByte << 24 | redByte << 16 | greenByte << 8 | blueByte;
    }
}
