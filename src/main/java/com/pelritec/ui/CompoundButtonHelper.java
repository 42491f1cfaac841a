package com.pelritec.ui;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Applies button tint over a CompoundButton's button drawable and reads button, buttonTint and
 * buttonTintMode from XML attributes.
 */
public class CompoundButtonHelper {
    public final CompoundButton button;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public boolean dirty;

    public CompoundButtonHelper(CompoundButton view) {
        button = view;
    }


    public void applyButtonTint() {
        Drawable buttonDrawable = ResourceUtil.getButtonDrawable(button);
        if (buttonDrawable != null) {
            // Without a tint list or tint mode set, the drawable is left untouched.
            if (hasTintList || hasTintMode) {
                // Wrapping and mutate() give this button its own drawable state, so tinting does
                // not change other views sharing the same resource.
                buttonDrawable = ResourceUtil.wrapDrawable(buttonDrawable).mutate();

                if (hasTintList) {
                    buttonDrawable.setTintList(tintList);
                }

                if (hasTintMode) {
                    buttonDrawable.setTintMode(tintMode);
                }

                // The drawable (or one of its children) may not have been
                // stateful before applying the tint, so let's try again.
                if (buttonDrawable.isStateful()) {
                    buttonDrawable.setState(button.getDrawableState());
                }
                // Setting the drawable again makes the button draw the tinted wrapper instead of
                // the original.
                button.setButtonDrawable(buttonDrawable);
            }
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The TypedArray must always be recycled, hence the finally block even if an attribute
        // read throws.
        final TypedArray a = button.getContext().obtainStyledAttributes(
                attrs, R.styleable.CompoundButton, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.CompoundButton_android_button)) {
                final int resourceId = a.getResourceId(R.styleable.CompoundButton_android_button, 0);
                // A resource id of 0 means no reference, so the current drawable is kept.
                if (resourceId != 0) {
                    button.setButtonDrawable(DrawableUtils.getDrawable(button.getContext(), resourceId));
                }
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                button.setButtonTintList(a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // -1 is the fallback when no integer is stored, and null is passed as the default
                // mode.
                button.setButtonTintMode(TintModeUtils.toTintMode(
                        a.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }
}
