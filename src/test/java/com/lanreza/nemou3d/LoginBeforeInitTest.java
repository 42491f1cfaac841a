package com.lanreza.nemou3d;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandInServer;

/** In a JVM of its own: the SDK stays initialised once it was. */
public class LoginBeforeInitTest extends GameTestBase {

    @Test
    public void loginBeforeTheInitIsDoneIsRefused() {
        // With the server down the init can't finish.
        StandInServer.stop();
        game = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        game.CallSDKLogin();
        awaitToast("请等待初始化完成");
        assertTrue(game.getFragmentManager().getFragments().isEmpty());
    }
}
