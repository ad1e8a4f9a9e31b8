/*
 * Stand-in for the OUni SDK's service side (sign-in and payment; not served here): a plain local
 * service. auth answers success; login signs in a guest account kept on the device (made on the
 * first login, then reused) with fresh tokens; logoutAccount signs out through the registered
 * logout callback; role reports and payments are written to the log under the tag "OUniApi", and a
 * payment always answers unpaid. The lifecycle calls do nothing.
 */
package com.dranolix.gamesdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dranolix.gamesdk.callback.OUniAuthCallBack;
import com.dranolix.gamesdk.callback.OUniExitCallBack;
import com.dranolix.gamesdk.callback.OUniLoginCallBack;
import com.dranolix.gamesdk.callback.OUniLogoutCallBack;
import com.dranolix.gamesdk.callback.OUniPayCallBack;
import com.dranolix.gamesdk.model.params.OUniPayParams;
import com.dranolix.gamesdk.model.params.OUniRoleInfo;
import com.dranolix.gamesdk.model.params.OUniUserInfo;

import java.util.UUID;

public class OUniApi {
    private static final String TAG = "OUniApi";
    private static OUniLogoutCallBack logoutCallBack;

    public static void auth(Activity activity, Object params, OUniAuthCallBack callBack) {
        Log.i(TAG, "auth");
        callBack.onAuthSuccess();
    }

    public static void registerLogoutCallBack(OUniLogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    /** Signs in the device's guest account, made on the first call, with fresh tokens. */
    public static void login(Activity activity, OUniLoginCallBack callBack) {
        SharedPreferences sp = activity.getSharedPreferences("ouni_guest", Activity.MODE_PRIVATE);
        String account = sp.getString("account", null);
        if (account == null) {
            account = "guest_" + UUID.randomUUID().toString().substring(0, 8);
            sp.edit().putString("account", account).commit();
        }
        OUniUserInfo user = new OUniUserInfo();
        user.setUserName(account);
        user.setToken(UUID.randomUUID().toString());
        user.setGameToken(UUID.randomUUID().toString());
        Log.i(TAG, "login " + account);
        callBack.onLoginSuccess(user);
    }

    public static void logoutAccount() {
        Log.i(TAG, "logoutAccount");
        if (logoutCallBack != null) {
            logoutCallBack.onLogoutSuccess();
        }
    }

    public static void setUserGameRole(Activity activity, String userName, OUniRoleInfo roleInfo) {
        Log.i(TAG, "setUserGameRole userName=" + userName + " " + roleInfo);
    }

    /** No payment can be made here: the order is logged and answered unpaid. */
    public static void pay(Activity activity, OUniPayParams params, OUniPayCallBack callBack) {
        Log.i(TAG, "pay " + params);
        callBack.onPayFailed();
    }

    public static void exit(Activity activity, OUniExitCallBack callBack) {
        Log.i(TAG, "exit");
        callBack.onExit();
    }

    public static void onCreate(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
    }
}
