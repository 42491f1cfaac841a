package com.pelritec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesPutAreReadFromTheFileTheCodeOpensDirectly() {
        SharedPreferences sp = context.getSharedPreferences("pelritec_sp_storage", Context.MODE_PRIVATE);
        ResourceUtil.putBoolean(context, "firstLogin", false);
        assertFalse(sp.getBoolean("firstLogin", true));
        ResourceUtil.putString(context, "uname", "someone");
        assertEquals("someone", sp.getString("uname", ""));
        assertEquals("someone", ResourceUtil.getString(context, "uname", ""));
        ResourceUtil.remove(context, "uname");
        assertEquals("", ResourceUtil.getString(context, "uname", ""));
    }

    @Test
    public void drawableLookupDropsTheRDrawablePrefix() {
        int id = ResourceUtil.getDrawableId(context, "cx_user_center_selector");
        assertNotEquals(0, id);
        assertEquals(id, ResourceUtil.getDrawableId(context, "R.drawable.cx_user_center_selector"));
    }
}
