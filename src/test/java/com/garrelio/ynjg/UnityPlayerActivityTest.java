/*
 * Robolectric tests of UnityPlayerActivity as Unity and the SDK see it: launch setup, resource
 * ids, sign-in, logout, role reports, payment, exit, the web page activity, splash timing, device
 * queries, the voice permission and lifecycle forwarding to the player. Messages to Unity and SDK
 * calls are checked through the log lines they write, gathered with the logs and toUnity helpers.
 * Each test starts from a fresh activity built by launch, and delayed work runs when idle moves
 * the main looper clock forward.
 */
package com.garrelio.ynjg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.lanrenix.jiugong.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static UnityPlayerActivity launch() {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within the next ms milliseconds; idle(0) runs only the
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Log lines of tag that start with prefix, the prefix cut off. */
    private static List<String> logs(String tag, String prefix) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) out.add(item.msg.substring(prefix.length()));
        }
        return out;
    }

    /** Messages sent to Unity's _AppRoot.OnNativeMessage. */
    private static List<String> toUnity() {
        return logs("Unity", "_AppRoot.OnNativeMessage: ");
    }

    private static String last(List<String> list) {
        // Throws IndexOutOfBoundsException on an empty list, which fails the test when nothing was
        // sent.
        return list.get(list.size() - 1);
    }

    private static String role(int action) {
        // role_create_time is in milliseconds; the report is expected to pass it on in seconds.
        return "{\"action\":" + action + ",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"3\","
                + "\"server_id\":\"s1\",\"server_name\":\"One\",\"vip_level\":\"2\",\"role_create_time\":"
                + "\"1700000000123\",\"guildName\":\"G\",\"guildId\":\"g1\",\"job\":\"1\",\"power\":\"900\"}";
    }

    private static void pay(UnityPlayerActivity a, String ext) {
        a.CallSDKPay("u", "p1", "Gems", "60 gems", 1, 6, 60, 0, "s1", "One", "r1", "Hero", 0, "cp1", "t", ext, "x");
    }

    @Test
    public void resourcesKeepTheCommittedIds() throws Exception {
        int found = 0;
        // Each field of the committed R class must resolve by name to the same id in the built
        // resources; names with no resource, which give id 0, are skipped.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                int id = app.getResources().getIdentifier(f.getName(), type.getSimpleName(), app.getPackageName());
                if (id != 0) {
                    assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), id);
                    found++;
                }
            }
        }
        assertEquals(9, found); // app_name and the eight resources of the game activity
    }

    @Test
    public void launchKeepsDeviceIdGoesFullScreenAndDropsStaleMetadata() throws Exception {
        long updated = 1_700_000_000_000L;
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = updated;
        File meta = new File(app.getExternalFilesDir(null), "il2cpp/Metadata/global-metadata.dat");
        meta.getParentFile().mkdirs();
        // The metadata file is dated one minute before the package's last update time set above,
        // so launch treats it as stale and deletes it.
        assertTrue(meta.createNewFile() && meta.setLastModified(updated - 60_000));

        UnityPlayerActivity a = launch();
        assertFalse(meta.exists());
        String id = a.getImei();
        // The id is 36 characters long, and the second launch below returns the same one, so it is
        // stored rather than made afresh.
        assertEquals(36, id.length());
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masks with the three flags so other visibility bits do not matter.
        assertEquals(flags, a.getWindow().getDecorView().getSystemUiVisibility() & flags);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                a.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertSame(a.mUnityPlayer, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(UnityPlayerActivity.mSplashDialog.isShowing());
        assertEquals(1, logs("SdkTag", "sdk 初始化成功").size());

        // A file dated after the update time survives the next launch.
        assertTrue(meta.createNewFile() && meta.setLastModified(updated + 60_000));
        assertEquals(id, launch().getImei());
        assertTrue(meta.exists());
    }

    @Test
    public void loginSendsAuthSuccessToUnity() throws Exception {
        launch().CallSDKLogin();
        String msg = last(toUnity());
        assertTrue(msg, msg.startsWith("AuthSuccess#"));
        // The payload after the AuthSuccess# prefix is JSON whose ext field is itself a JSON
        // string, so it is parsed a second time.
        JSONObject ret = new JSONObject(msg.substring("AuthSuccess#".length()));
        JSONObject ext = new JSONObject(ret.getString("ext"));
        assertEquals(ret.getString("account"), ext.getString("userName"));
        assertFalse(ret.getString("accessToken").isEmpty());
        assertFalse(ext.getString("gameToken").isEmpty());
    }

    @Test
    public void logoutSendsLogoutSuccess() {
        launch().CallSDKLogout();
        assertEquals("LogoutSuccess", last(toUnity()));
    }

    @Test
    public void roleReportHandsSubmitTypeForActionsZeroToTwoOnly() {
        UnityPlayerActivity a = launch();
        // Actions 0, 1 and 2 give submitType 1, 2 and 3. Action 5 and the report with no role
        // fields add no line, so exactly three lines are logged, with userName null because no one
        // signed in.
        for (int action : new int[] {0, 1, 2, 5}) a.CallSDKSendData(role(action));
        a.CallSDKSendData("{\"action\":0}");
        List<String> sent = logs("OUniApi", "setUserGameRole userName=null submitType=");
        assertEquals(3, sent.size());
        for (int i = 0; i < 3; i++) assertTrue(sent.get(i), sent.get(i).startsWith((i + 1) + " roleId=r1 "));
        // 1700000000123 ms becomes 1700000000 s: the trailing 123 ms are dropped.
        assertTrue(sent.get(0).contains(" roleLevel=3 ") && sent.get(0).contains(" roleCreateTime=1700000000 "));
    }

    @Test
    public void prePayInfoHoldsPathAndSignedInUser() throws Exception {
        UnityPlayerActivity a = launch();
        // Before sign-in, ext is an empty JSON object.
        assertEquals("{\"path\":\"createorder\",\"ext\":\"{}\"}", a.CallPreSDKPay());
        a.CallSDKLogin();
        // 12 is the length of the AuthSuccess# prefix.
        String account = new JSONObject(last(toUnity()).substring(12)).getString("account");
        JSONObject ext = new JSONObject(new JSONObject(a.CallPreSDKPay()).getString("ext"));
        assertEquals(account, ext.getString("user_name"));
    }

    @Test
    public void payHandsOrderFromExtToSdk() {
        UnityPlayerActivity a = launch();
        pay(a, "{\"url\":\"https://pay.test/\",\"SubChannelId\":\"7\","
                + "\"orderRsp\":{\"fee\":6.5,\"orderId\":\"ord-1\",\"sign\":\"ab12cd\"}}");
        // Runs the work the pay call posts to the main looper before its log is read.
        idle(0);
        String p = last(logs("OUniApi", "pay "));
        // orderId and amount come from orderRsp, the sign is upper-cased, extra is SubChannelId,
        // and currency is CNY.
        assertTrue(p, p.startsWith("orderId=ord-1 amount=6.5 currency=CNY cpSign=AB12CD extra=7 "));
        assertTrue(p, p.contains(" productId=p1 ") && p.contains(" gameServerName=One"));
        // Without orderRsp the call throws and logs no second pay line.
        assertThrows(RuntimeException.class, () -> pay(a, "{\"url\":\"u\"}"));
        assertEquals(1, logs("OUniApi", "pay ").size());
    }

    @Test
    public void exitAndBackKeyFinish() {
        UnityPlayerActivity a = launch();
        a.CallSDKExit();
        assertTrue(a.isFinishing());
        UnityPlayerActivity b = launch();
        // A single back-key down event is enough to finish the activity.
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
    }

    @Test
    public void webPageShowsUrlWithProgressAndCloses() {
        String url = "https://notice.test/page";
        UnityPlayerActivity a = launch();
        a.jumpWebView(url);
        idle(0);
        // jumpWebView starts WebviewActivity with the URL in its intent, and that intent is
        // replayed to build the page activity.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        WebviewActivity w = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        WebView web = w.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        View progress = w.findViewById(R.id.loadHtmlProgress);
        // Drives the page client by hand: the progress view shows when loading starts and goes
        // away when it finishes.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
        w.findViewById(R.id.closeBtn).performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void hideSplashDismissesAfterOneAndAHalfSeconds() {
        launch().hideSplash();
        // At 1499 ms the splash is still up and the next millisecond closes it, so the delay is
        // exactly 1500 ms.
        idle(1499);
        assertTrue(UnityPlayerActivity.mSplashDialog.isShowing());
        idle(1);
        assertFalse(UnityPlayerActivity.mSplashDialog.isShowing());
    }

    @Test
    public void deviceQueries() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        Sensor thermometer = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        shadowOf(sensors).addSensor(thermometer);
        UnityPlayerActivity a = launch();
        // Brightness 128 of 255 reads as about 0.502.
        assertEquals(0.502f, a.GetScreenBrightness(), 0.001f);
        assertFalse(a.IsNotchScreen());
        assertEquals(1, logs("SdkTag", "Is this screen notch? false").size());
        // The temperature query returns the last value the thermometer listener received.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(thermometer).setValues(new float[] {36.5f}).build());
        assertEquals(36.5f, a.GetDeviceTemperature(), 0f);
        assertEquals(1, a.getAppVersion());
        // The lowercase hex MD5 digest of abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UnityPlayerActivity.md5String("abc"));
    }

    @Test
    public void voicePermissionRequestAndResult() throws Exception {
        UnityPlayerActivity a = launch();
        a.RequestVoicePermissions();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(1024, r.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, r.requestedPermissions);
        // Granted gives code 1; denied and an empty result array both give 0.
        int[][] results = {{PackageManager.PERMISSION_GRANTED}, {PackageManager.PERMISSION_DENIED}, {}};
        for (int[] result : results) {
            a.onRequestPermissionsResult(1024, r.requestedPermissions, result);
            JSONObject json = new JSONObject(last(toUnity()).substring("VoiceResultEvent#".length()));
            // Compares arrays by reference, so only the first entry is the granted case.
            assertEquals(result == results[0] ? 1 : 0, json.getInt("code"));
        }
        // Another request code is ignored, so the message count stays at three.
        a.onRequestPermissionsResult(7, r.requestedPermissions, results[0]);
        assertEquals(3, toUnity().size());
    }

    @Test
    public void lifecycleEventsReachThePlayer() {
        ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity a = c.get();
        // With setup() this makes two resumes, and with the final pause below, two pauses.
        c.pause().stop().restart().start().resume().newIntent(new Intent("x"));
        a.onWindowFocusChanged(true);
        // The three memory calls together give the two lowMemory lines.
        a.onLowMemory();
        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        Configuration landscape = new Configuration(a.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(landscape);
        a.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This character event and the key up above are injected into the player, giving two
        // injectEvent lines.
        a.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        // Unloading the player moves the task to the back; quitting kills the process, which the
        // shadow records.
        a.onUnityPlayerUnloaded();
        assertTrue(shadowOf(a).isTaskMovedToBack());
        a.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // This final pause gives the second pause line.
        c.pause().stop().destroy();
        assertEquals(2, logs("Unity", "pause").size());
        assertEquals(2, logs("Unity", "resume").size());
        assertEquals(1, logs("Unity", "newIntent Intent { act=x").size());
        assertEquals(1, logs("Unity", "windowFocusChanged true").size());
        assertEquals(2, logs("Unity", "lowMemory").size());
        assertEquals(1, logs("Unity", "configurationChanged").size());
        assertEquals(2, logs("Unity", "injectEvent").size());
        assertEquals(1, logs("Unity", "destroy").size());
    }
}
