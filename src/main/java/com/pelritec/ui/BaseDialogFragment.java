package com.pelritec.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Base of the SDK's dialogs, shown with the activity's getFragmentManager(). The dialog window
 * has no title and takes the screen's width, so that its layout does too. activity is the host
 * activity, set when the fragment is attached.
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

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
