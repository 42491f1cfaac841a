/*
 * Covers the game calls outside login and pay: the ban dialog fed by the server's text, opening
 * customer service with the player's data, the unread counts sent to Unity from two sources,
 * registration with the game assistant, and the exit dialog. Each test starts the game itself. The
 * customer service and game assistant library classes have fields that the tests set and read
 * directly.
 */
package com.lanreza.nemou3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.cyou.gameassistant.GameAssistant;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Users;

/**
 * The SDK calls the game makes besides login and pay: ban notice, customer service (Sobot and
 * GameAssistant) and exit.
 */
public class SdkCallsTest extends GameTestBase {

    @Test
    public void banTextFromTheServerIsSavedAndShown() {
        server.store.put("forbiddenMsg:tianlong", "账号已封禁<br>请联系客服");
        startGame();
        game.CallSdkShowProhibit();
        TextView body = (TextView) dialogView("PelriTecProhibitFragment", "ly_prohibit_body");
        // The server's <br> turns into a line break, both on screen and in the saved preference.
        assertEquals("账号已封禁\n请联系客服", body.getText().toString());
        assertEquals("账号已封禁\n请联系客服", game.getSharedPreferences("userinfo", 0).getString("prohibit", ""));
    }

    @Test
    public void customerServiceOpensWithThePlayersDataAndTheUnreadCountIsSent() {
        startGame();
        Users.User user = loginWithPassword();
        // An amount of 12800 is shown as 128元, a hundredth of it; vip 2 becomes VIP2 and sets
        // isVip to "1".
        server.store.put("amount:" + user.uid, 12800);
        server.store.put("vip:" + user.uid, 2);
        game.CallSetUID(user.uid);
        game.CallSetRoleInfo("7", "七区", "r1", "剑客", "30", "1700000000");
        game.CallOpenCustomerService();
        await(() -> !ZCSobotApi.opened.isEmpty());
        Information info = ZCSobotApi.opened.get(0);
        assertEquals(user.uid, info.partnerid);
        assertEquals(user.uid, info.params.get("UID"));
        assertEquals(user.uname, info.params.get("玩家账号"));
        assertEquals("七区", info.params.get("区服"));
        assertEquals("剑客", info.params.get("角色名"));
        assertEquals("128元", info.params.get("账号充值"));
        assertEquals("VIP2", info.params.get("VIP等级"));
        assertEquals("1", info.isVip);

        // With 3 unread messages the count request tells Unity True; the broadcast test below
        // sends 0 and expects False.
        ZCSobotApi.unread = 3;
        game.GetCustomerServiceMsgNum();
        idle();
        assertTrue(messages().contains("CustomerServiceUnread_True"));
    }

    @Test
    public void sobotUnreadBroadcastToastsTheMessageAndTellsUnity() {
        startGame();
        game.sendBroadcast(new Intent("sobot_unreadCountBrocast").putExtra("noReadCount", 0).putExtra("content", "客服回复了你"));
        awaitToast("客服回复了你");
        assertTrue(messages().contains("CustomerServiceUnread_False"));
    }

    @Test
    public void gameAssistantRegistrationTellsUnity() {
        startGame();
        GameAssistant.getInstance().unReadMsgNum = 2;
        game.registerGameAssistantCustomerService("tianlong");
        assertEquals("RegisterCustomerService#True", awaitMessage("RegisterCustomerService#"));
        assertTrue(messages().contains("GameAssistantNotification#100"));
    }

    @Test
    public void exitShowsTheQuitAlertWhoseQuitButtonTellsUnity() {
        startGame();
        game.CallSDKExit();
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(alert).getTitle().toString());
        // The neutral button is the one that quits.
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(messages().contains("QuitGame"));
    }
}
