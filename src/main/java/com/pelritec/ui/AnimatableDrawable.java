/*
 * Marker interface that adds no members to the platform Animatable contract.
 */
package com.pelritec.ui;

import android.graphics.drawable.Animatable;

public interface AnimatableDrawable extends Animatable {
}
