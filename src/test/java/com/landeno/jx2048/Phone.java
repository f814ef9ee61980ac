package com.landeno.jx2048;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.cyretro.api.DuckAdsSplashActivity;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsBaseConfig;
import com.cyretro.sdk.DuckAdsController;
import com.cyretro.sdk.DuckAdsManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone's part in the tests: a fresh process, the launcher, the main looper run in step
 * with real time (the app's timers are real), and the activities that the app starts.
 */
public final class Phone {

    /**
     * The activity that start last made. Tests read its views, and waitFor checks its class.
     */
    public static Activity top;

    /**
     * Sets up what a new process would: this test's application for utilcode, and none of the
     * statics that the app keeps across shows.
     */
    public static void freshProcess() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Statics can keep values from an earlier test run in the same class loader, so each one
        // is reset by hand.
        DuckAdsSplashActivity.counter = 0;
        // These fields are private, so they are reached by reflection. A missing class or field
        // throws here.
        for (String name : new String[]{"PrivicyHelper", "RejectHelper"}) {
            Field code = Class.forName("com.landeno.privacyview." + name).getDeclaredField("currentVersionCode");
            code.setAccessible(true);
            code.set(null, 0L);
        }
    }

    public static Activity launch() throws Exception {
        freshProcess();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** The game's main screen, reached as the splash reaches it once consent is given. */
    public static MainActivity mainScreen() throws Exception {
        freshProcess();
        // The splash is only created, and permissionOk stands in for the consent tap. MainActivity
        // is then started directly.
        Robolectric.buildActivity(DuckAdsSplashActivity.class).create();
        DuckAdsManager.permissionOk();
        return (MainActivity) start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Puts another ad config in place of the one that the splash read. */
    public static void useConfig(String json) {
        // The controller is built from a config, so it is made anew from this one.
        DuckAdsManager.duckAdsBaseConfig = GsonUtils.fromJson(json, DuckAdsBaseConfig.class);
        DuckAdsManager.adsController = new DuckAdsController(DuckAdsManager.duckAdsBaseConfig);
    }

    /** A listener that keeps the states it hears. */
    public static class States implements IDuckAdsListener {
        public final List<Integer> heard = new ArrayList<>();

        @Override
        public void onAdsCurrentState(int state) {
            heard.add(state);
        }
    }

    /** Runs the main looper for about that long, starting each activity that the app asks for. */
    public static void run(long millis) throws Exception {
        // millis is rounded up to steps of 50: run(120) takes three steps, 150 ms. Both the real
        // clock and the looper clock advance each step, because the app's timers are real.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            // This drains every started intent, including ones raised while starting an earlier
            // one. Intents for other packages, or without a component, are dropped.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    start(next);
                }
            }
        }
    }

    /** Runs the main looper until the app has started an activity of that class, ten seconds at most. */
    public static boolean waitFor(Class<? extends Activity> cls) throws Exception {
        // 200 steps of 50 ms each makes the ten seconds. It returns false when the time runs out.
        for (int i = 0; i < 200 && !cls.isInstance(top); i++) {
            run(50);
        }
        return cls.isInstance(top);
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent must name its component; an implicit intent throws here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume.
        top = Robolectric.buildActivity(cls, intent).setup().get();
        return top;
    }

    public static Dialog dialog() {
        // This may be a dialog that is already dismissed. It is null when none has shown since the
        // last ShadowDialog.reset().
        return ShadowDialog.getLatestDialog();
    }

    public static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs what the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows this text. */
    public static void tap(View root, String text) {
        // This throws when no view shows that text.
        find(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View view, String text) {
        // The whole text must match. The search is depth first, and the first match wins;
        // visibility is not checked here.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts that a view shows, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only shown views count, so the text of a gone view, or of a view inside one, is left
        // out.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
