/*
 * Empty support-library Fragment that other fragments can extend to share one common base type.
 */
package com.pelritec.ui;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
