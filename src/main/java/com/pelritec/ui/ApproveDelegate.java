/*
 * Turns a successful approval-info response into a dialog. The body is parsed, and the cnname and
 * cardnum fields are copied into the arguments of a PelriTecApproveEditFragment, which is shown on
 * the stored activity.
 */
package com.pelritec.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveEditFragment;

public class ApproveDelegate extends SGHttpRequestDelegate {
    public final Activity activity;
    public ApproveDelegate(PelriTecGameProxy pelriTecGameProxy, Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(ErrorHttpResponse errorHttpResponse) {
        String responseText = errorHttpResponse.getBody();
        SGResponseParser parser = new SGResponseParser();
        parser.parse(responseText);
        String name;
        String num;
        // Only a successful parse opens the editor. A failed response falls through silently, with
        // no callback and no retry.
        if (parser.isSuccess()) {
            name = parser.getField("cnname");
            num = parser.getField("cardnum");
            PelriTecApproveEditFragment fragment = new PelriTecApproveEditFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("num", num);
            fragment.setArguments(bundle);
            // The tag lets the same dialog be found later through the activity's platform fragment
            // manager.
            fragment.show(activity.getFragmentManager(), "PelriTecApproveEditFragment");
        }

    }
}
