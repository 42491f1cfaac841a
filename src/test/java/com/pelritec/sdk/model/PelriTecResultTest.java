/*
 * Checks under Robolectric that PelriTecResult builds the message "error(code:N)" from a bare
 * code, both in jsonFormat's errno/errmsg JSON and through setCodeMsg, and that a newly
 * constructed result does not report isOK.
 */
package com.pelritec.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PelriTecResultTest {

    @Test
    public void jsonFormatNamesTheCodeWhenNoMessageIsGiven() throws Exception {
        JSONObject json = new JSONObject(PelriTecResult.jsonFormat(5));
        assertEquals(5, json.getInt("errno"));
        assertEquals("error(code:5)", json.getString("errmsg"));
        assertFalse(new PelriTecResult().isOK());
    }

    @Test
    public void aCodeAloneStillGivesAMessageForTheFailureToast() {
        PelriTecResult result = new PelriTecResult();
        result.setCodeMsg(-990001);
        assertEquals("error(code:-990001)", result.getMsg());
    }
}
