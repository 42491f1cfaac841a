package com.pelritec.ui;

public class Offset {

    /**
     * Fixed at 0.0F for every instance, since the field is final and set only here.
     */
    public final float offset;

    public Offset() {
        offset = 0.0F;
    }
}
