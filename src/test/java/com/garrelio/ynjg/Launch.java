/*
 * Launches the app's launcher activity and prints what it sees without asserting anything: the
 * content view, the splash dialog state and the stored device id. It then prints the effect of a
 * sign-in, a role report and hideSplash. The component comes from the manifest's launch intent and
 * is built through Robolectric, and the main looper is run so posted work executes before the
 * prints that depend on it.
 */
package com.garrelio.ynjg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would (mvn -q test -Dtest=Launch): the manifest's launcher intent,
 * then what the game activity shows, the device id it keeps and the messages Unity gets.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // Routes Android log output to standard output, so SDK and player logs appear among the
        // prints.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher intent: " + launch);
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume; the cast assumes the
        // launcher entry is UnityPlayerActivity and throws otherwise.
        UnityPlayerActivity game = (UnityPlayerActivity) Robolectric.buildActivity(type, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        System.out.println("content view: " + content.getChildAt(0).getClass().getName());
        System.out.println("splash showing: " + UnityPlayerActivity.mSplashDialog.isShowing());
        System.out.println("device id (prefs imei): " + game.getImei());
        System.out.println("-- Unity asks to sign in, report a role, hide the splash");
        game.CallSDKLogin();
        game.CallSDKSendData("{\"action\":2,\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"3\","
                + "\"server_id\":\"s1\",\"server_name\":\"One\",\"vip_level\":\"0\",\"role_create_time\":"
                + "\"1700000000123\",\"guildName\":\"\",\"guildId\":\"\",\"job\":\"1\",\"power\":\"100\"}");
        game.hideSplash();
        // Advances the main looper clock 1500 ms so the delayed splash dismissal runs before the
        // last print.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        System.out.println("splash showing: " + UnityPlayerActivity.mSplashDialog.isShowing());
    }
}
