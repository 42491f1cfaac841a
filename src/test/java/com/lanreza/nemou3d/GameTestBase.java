package com.lanreza.nemou3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ViewUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Users;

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
        // A device has an ANDROID_ID (the SDK's device id, sent with every account request). The SDK
        // reads it from Settings.System, which a device answers from Settings.Secure; Robolectric doesn't.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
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
        await(condition, GameTestBase::idle);
    }

    /** As await(condition), the main thread moved on by step between two looks. */
    private static void await(Callable<Boolean> condition, Runnable step) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out; Unity was told " + messages());
                }
                step.run();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /**
     * Waits until a toast with the text has been shown. The SDK reuses one toast and a later text
     * replaces the earlier, so the main thread runs one task at a time between two looks (the
     * clock moving on only when none is due).
     */
    protected static void awaitToast(final String text) {
        final ShadowLooper main = shadowOf(Looper.getMainLooper());
        await(() -> ShadowToast.showedToast(text), () -> {
            if (main.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            } else {
                main.runOneTask();
            }
        });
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

    /**
     * Registers a fresh account (with a real name, so no real-name step follows) in the stand-in
     * server, then logs in as a player does: CallSDKLogin, the phone dialog's link to account login,
     * name and password typed, the login button. Returns once Unity got a new AuthSuccess# and the
     * token is saved. Needs startGame() first and nobody logged in.
     */
    protected Users.User loginWithPassword() {
        Users.User user = server.users.register("u" + UUID.randomUUID().toString().substring(0, 10),
                ViewUtils.md5("secret123"));
        user.cnname = "张三";
        user.cardnum = "110101199001011234";
        final int before = count("AuthSuccess#");
        game.CallSDKLogin();
        View phone = dialogView("PelriTecHBPhoneLoginFragment", "cx_phone_account_login_tv");
        phone.performClick();
        idle();
        ((EditText) dialogView("PelriTecHBLoginFragment", "cx_fragment_login_edit_phone")).setText(user.uname);
        ((EditText) dialogView("PelriTecHBLoginFragment", "cx_fragment_login_edit_pwd")).setText("secret123");
        dialogView("PelriTecHBLoginFragment", "cx_fragment_login_button_login").performClick();
        await(() -> count("AuthSuccess#") > before && user.token.equals(ResourceUtil.getString(game, "token", "")));
        return user;
    }

    /** Waits until the dialog fragment with that tag shows, and returns its view with that id name. */
    protected View dialogView(final String tag, String id) {
        await(() -> {
            DialogFragment fragment = (DialogFragment) game.getFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
        });
        DialogFragment fragment = (DialogFragment) game.getFragmentManager().findFragmentByTag(tag);
        return fragment.getDialog().findViewById(ResourceUtil.getId(game, id));
    }

    /** How many messages to Unity start with the prefix. */
    protected static int count(String prefix) {
        int found = 0;
        for (String message : messages()) {
            if (message.startsWith(prefix)) {
                found++;
            }
        }
        return found;
    }

    protected static List<String> messages() {
        synchronized (UnityPlayer.class) {
            return new ArrayList<String>(UnityPlayer.messages);
        }
    }
}
