/*
 * Drives logout and account switching through the game activity after a password login, checking
 * both the requests that reach the test server and what the game and its stored values show
 * afterwards. A logout must send the session token, blank that token on the server's user record
 * and in local storage, and answer Unity once. A switch must log out, reopen the phone login
 * dialog and accept a second login.
 */
package com.lanreza.nemou3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelritec.ui.ResourceUtil;

import org.junit.Before;
import org.junit.Test;

import standin.Users;

/** CallSDKLogout and CallSDKSwitchLogin after a login. */
public class LogoutTest extends GameTestBase {

    /** The stand-in server runs for the whole class: each test reads only its own requests. */
    @Before
    public void forgetEarlierRequests() {
        server.received.clear();
    }

    @Test
    public void logoutReachesUnityAndDropsTheSessionSoASecondOneIsRefused() {
        startGame();
        // Seeds a login platform value so the test can check that it is stored at login and wiped
        // at logout.
        server.store.put("loginPlatform", "hbchannel");
        Users.User user = loginWithPassword();
        String token = user.token;
        assertEquals("hbchannel", ResourceUtil.getString(game, "platform_hb", ""));
        game.CallSDKLogout();
        awaitMessage("LogoutSuccess");
        assertEquals(token, server.requests("logout").get(0).param("token"));
        assertEquals("", user.token);
        assertEquals("", ResourceUtil.getString(game, "token", ""));
        assertEquals("", ResourceUtil.getString(game, "platform_hb", ""));

        // With the token gone, a second logout is refused locally: one logout request and one
        // LogoutSuccess remain.
        game.CallSDKLogout();
        awaitToast("请先登录");
        assertEquals(1, server.requests("logout").size());
        assertEquals(1, count("LogoutSuccess"));
    }

    @Test
    public void switchLogsOutThenTheLoginDialogTakesAnotherAccount() {
        startGame();
        loginWithPassword();
        game.CallSDKSwitchLogin();
        awaitMessage("LogoutSuccess");
        assertTrue(dialogView("PelriTecHBPhoneLoginFragment", "cx_phone_login_tv").isShown());
        assertTrue(server.requests("checkLogin").size() == 1);
        Users.User second = loginWithPassword();
        assertEquals(2, count("AuthSuccess#"));
        assertEquals(second.token, ResourceUtil.getString(game, "token", ""));
    }
}
