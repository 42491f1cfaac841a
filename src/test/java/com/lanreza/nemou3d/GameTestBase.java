package com.lanreza.nemou3d;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Starts the stand-in server and the game activity as Android starts it, and plays Unity's part:
 * calls GameMainActivity's methods and reads what UnityPlayer.UnitySendMessage was told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected StandInServer server;
    protected GameMainActivity game;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        synchronized (UnityPlayer.class) {
            UnityPlayer.messages.clear();
        }
    }

    /** Starts the game activity and waits until the SDK init told Unity the channel. */
    protected GameMainActivity startGame() {
        game = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        awaitMessage("SyncDitchID#");
        return game;
    }

    /** Runs what is due on the main thread, the clock moving on by a few milliseconds. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main thread until the condition holds, while requests run on the SDK's workers. */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out; Unity was told " + messages());
                }
                idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Waits for a message to Unity that starts with the prefix and returns it. */
    protected static String awaitMessage(final String prefix) {
        final String[] found = new String[1];
        await(() -> {
            for (String message : messages()) {
                if (message.startsWith(prefix)) {
                    found[0] = message;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static List<String> messages() {
        synchronized (UnityPlayer.class) {
            return new ArrayList<String>(UnityPlayer.messages);
        }
    }
}
