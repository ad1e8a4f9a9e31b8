/*
 * Stand-in for the OUni SDK's auth (start-up check) callback (the SDK's service side is not served here).
 */
package com.dranolix.gamesdk.callback;

public interface OUniAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
