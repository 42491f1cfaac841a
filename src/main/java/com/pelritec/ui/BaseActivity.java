package com.pelritec.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the SDK's activities; they use the support fragment manager.
 */
public class BaseActivity extends FragmentActivity {
}
