/*
 * Stand-in for the OUni SDK's payment callback (the SDK's service side is not served here).
 */
package com.dranolix.gamesdk.callback;

public interface OUniPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void onPayChecking();
}
