/*
 * Walks one payment call past each of the SDK's checks in turn: no uid or server set, then no
 * real-name card number, then an underage account. Each stage changes only the state that the
 * previous check complained about. At the end no order request has reached the server.
 */
package com.lanreza.nemou3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Users;

/** The SDK's checks before a payment: each one stops it before an order is placed. */
public class PayCheckTest extends GameTestBase {

    @Test
    public void withoutUidRealNameOrAdultAgeNoOrderIsPlaced() {
        startGame();
        Users.User user = loginWithPassword();
        game.CallSDKPay("gold60", "60金币", 600, 10, "ext-1");
        awaitToast("没有配置用户ID或服务器ID");

        game.CallSetUID(user.uid);
        game.CallSetRoleInfo("s1", "一区", "r1", "角色", "10", "1700000000");
        // An empty card number on the server's user record makes the next pay call show the
        // real-name prompt, whose confirm button opens the real-name screen.
        user.cardnum = "";
        game.CallSDKPay("gold60", "60金币", 600, 10, "ext-1");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未实名用户不可进行充值，请前往实名", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.getFragmentManager().findFragmentByTag("PelriTecApproveFragment").isAdded());

        user.cardnum = "110101201001011234";
        user.age = 16;
        game.CallSDKPay("gold60", "60金币", 600, 10, "ext-1");
        await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("未成年"));
        assertTrue(server.requests("order").isEmpty());
    }
}
