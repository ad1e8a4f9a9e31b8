/*
 * Stand-in for the OUni SDK's exit callback (the SDK's service side is not served here).
 */
package com.dranolix.gamesdk.callback;

public interface OUniExitCallBack {
    void onExit();
}
