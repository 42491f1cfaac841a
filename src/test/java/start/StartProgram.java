/*
 * The single test start drives the whole run in order: it builds the splash activity, clicks agree
 * if that view exists, builds GameMainActivity from the intent the splash started, then hands each
 * call from the property to call. Between steps, run advances the main looper and reports windows.
 * call parses one call text and invokes a public method by reflection, with value converting each
 * argument. The shown map and the screens counter hold state across the whole test, so picture
 * numbers keep rising from one step to the next.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.lanreza.nemou3d.GameMainActivity;
import com.pelritec.game.PelriTecSplashActivity;
import com.pelritec.ui.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * The program's start (see README): runs it under Robolectric as Android starts it, against the
 * stand-in server: the launcher activity, the consent, the game activity and its SDK init. Then it
 * plays Unity's part and no more: it calls the GameMainActivity methods named in the system
 * property "calls" (e.g. "CallSDKLogin();CallSDKExit()"), in order. Every UnitySendMessage is
 * printed by the Unity stand-in; each screen or dialog that opens is printed with its texts and
 * saved as a picture in the build folder's screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * The last text list reported for each window, keyed by object identity so each window view is
     * tracked by reference.
     */
    private final Map<View, String> shown = new IdentityHashMap<View, String>();
    /**
     * Count of pictures written; screenshot pre-increments it, so the first file is screen-01.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Started before any activity is built.
        StandInServer.start();
        // A device has an ANDROID_ID, which the SDK reads through Settings.System; Robolectric has none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new java.util.Random().nextLong()));
        // setup() takes the activity through create, start and resume, as a launch would.
        Activity splash = Robolectric.buildActivity(PelriTecSplashActivity.class).setup().get();
        run(1000);
        // The id is resolved by name at run time; a null view means there is no consent screen,
        // and the click is skipped.
        View agree = splash.findViewById(ResourceUtil.getId(splash, "policyAffirmsFgAgree"));
        if (agree != null) {
            System.out.println("start: agreeing to the privacy policy");
            agree.performClick();
        }
        // Robolectric records the splash's startActivity instead of performing it, so the game
        // activity is built here from that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        GameMainActivity game = Robolectric.buildActivity(GameMainActivity.class, next).setup().get();
        run(5000);
        String calls = System.getProperty("calls", "");
        // With no property the split gives one empty piece; empty pieces from ";;" or a trailing
        // ";" are skipped too.
        for (String call : calls.split(";")) {
            if (!call.trim().isEmpty()) {
                call(game, call.trim());
                run(5000);
            }
        }
    }

    /**
     * Example: "Pay(1,,x)" gives the name Pay and the args "1", "" and "x", because split with -1
     * keeps empty pieces, while "Name()" gives no args. Only public methods are searched, and the
     * first one with the same name and argument count is invoked; overloads with equal counts are
     * not told apart by type.
     */
    private void call(GameMainActivity game, String call) throws Exception {
        int open = call.indexOf('(');
        String name = open < 0 ? call : call.substring(0, open);
        String inside = open < 0 ? "" : call.substring(open + 1, call.lastIndexOf(')')).trim();
        String[] args = inside.isEmpty() ? new String[0] : inside.split(",", -1);
        for (Method method : GameMainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                Class<?>[] types = method.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    values[i] = value(types[i], args[i].trim());
                }
                System.out.println("start: Unity calls " + call);
                // An exception thrown by the method comes out wrapped in InvocationTargetException
                // and ends the test.
                Object answer = method.invoke(game, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("start: " + name + " answered " + answer);
                }
                return;
            }
        }
        throw new IllegalArgumentException("GameMainActivity has no public " + name + " with " + args.length + " arguments");
    }

    /**
     * Only primitive parameter types are converted; any other type gets the text as it is, quotes
     * included. parseBoolean gives false for anything but "true" in any case, and the number
     * parsers throw NumberFormatException on bad text. A boxed parameter such as Integer gets a
     * String, so invoke fails with IllegalArgumentException.
     */
    private static Object value(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == double.class) {
            return Double.parseDouble(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    /** Runs the main thread for a while (its clock moving with it) and shows what opened or changed. */
    private void run(long millis) throws Exception {
        // The loop is bounded by wall time: each step moves the looper clock 10 ms and then sleeps
        // 10 ms, so 5000 ms gives at most about 500 steps, fewer if main-thread tasks are slow.
        // Meanwhile, work on other threads gets real time to progress.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Every attached root view is listed, so dialogs are seen as well as activity windows.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            List<String> texts = new ArrayList<String>();
            collect(window, texts);
            String text = texts.toString();
            // A hidden window keeps its last entry, so if it reappears with the same texts it is
            // not reported again.
            if (window.isShown() && !text.equals(shown.get(window))) {
                shown.put(window, text);
                File file = screenshot(window);
                System.out.println("start: screen " + text + (file == null ? "" : " -> " + file));
            }
        }
    }

    /**
     * Depth-first over visible views only: an INVISIBLE or GONE view cuts off its whole subtree.
     * Each TextView (buttons and edit fields included) adds its text, or its hint in parentheses
     * when the text is empty, and nothing when both are empty.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private File screenshot(View window) throws Exception {
        // A window that has not been laid out has zero size, so no picture is made, and null makes
        // run print the texts alone.
        if (window.getWidth() <= 0 || window.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode, draw renders real pixels into the bitmap.
        window.draw(new Canvas(bitmap));
        // The property screens.dir overrides the folder, which defaults to target/screens under
        // the working directory; mkdirs leaves an existing folder as it is.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        // %02d pads to two digits: the 3rd picture is screen-03.png and the 100th is
        // screen-100.png.
        File file = new File(dir, String.format("screen-%02d.png", ++screens));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
