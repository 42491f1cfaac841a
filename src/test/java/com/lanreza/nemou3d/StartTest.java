/*
 * Runs the two start-up paths. On a first launch, agreeing to the policy on the splash screen
 * starts the game activity, whose init reports the channel to Unity, and a second splash after
 * consent goes straight to the game activity. With the server stopped, init shows a failure dialog
 * whose button quits.
 */
package com.lanreza.nemou3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelritec.game.PelriTecSplashActivity;
import com.pelritec.ui.ResourceUtil;
import com.sobot.chat.ZCSobotApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

public class StartTest extends GameTestBase {

    @Test
    public void consentThenInitTellsUnityTheChannel() {
        PelriTecSplashActivity splash = Robolectric.buildActivity(PelriTecSplashActivity.class).setup().get();
        idle();
        splash.findViewById(ResourceUtil.getId(splash, "policyAffirmsFgAgree")).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The splash also sets Sobot's notification flag with the ids of the small and large logo
        // drawables.
        assertTrue(ZCSobotApi.calls.toString(), ZCSobotApi.calls.contains("setNotificationFlag true "
                + ResourceUtil.getDrawableId(splash, "sobot_logo_small_icon") + " " + ResourceUtil.getDrawableId(splash, "sobot_logo_icon")));

        Robolectric.buildActivity(GameMainActivity.class, next).setup();
        assertEquals("SyncDitchID#pelritec", awaitMessage("SyncDitchID#"));
        // The SG request's form ends with the closing delimiter.
        String form = server.requests("platformInfo").get(0).body;
        // The first line of a multipart body is -- followed by the boundary, so substring(2, ...)
        // yields the boundary; a body starting --abc\r\n must end with --abc--\r\n.
        assertTrue(form, form.endsWith("--" + form.substring(2, form.indexOf("\r\n")) + "--\r\n"));

        // Consent is remembered, so this splash starts the game activity at once.
        PelriTecSplashActivity later = Robolectric.buildActivity(PelriTecSplashActivity.class).setup().get();
        assertEquals(GameMainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownShowsTheFailureDialogWhoseButtonQuits() {
        // With no server, init fails, and no channel message may reach Unity.
        StandInServer.stop();
        Robolectric.buildActivity(GameMainActivity.class).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络异常", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(messages().contains("QuitGame"));
        assertTrue(messages().toString(), messages().stream().noneMatch(m -> m.startsWith("SyncDitchID#")));
    }
}
