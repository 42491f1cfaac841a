package com.pelritec.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Base of the SDK's dialogs, shown with the activity's getFragmentManager(). The dialog window
 * has no title. activity is the host activity, set when the fragment is attached.
 */
public class BaseDialogFragment extends DialogFragment {

    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
