package com.pelritec.ui;

/**
 * The ids are compile-time constants, so callers inline them and must be recompiled if they
 * change.
 */
public final class ViewIds {

	public ViewIds() {

		super();
	}

	// resource id of the quick view's load-more view
	public static final int quick_view_load_more	 = 2131361894;
}
