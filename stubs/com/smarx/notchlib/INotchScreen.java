/*
 * Stand-in for the notch library's interface (not served here): the callback that gets the result
 * of a notch check, and that result.
 */
package com.smarx.notchlib;

public interface INotchScreen {
    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    class NotchScreenInfo {
        /** True when the screen has a notch (a display cutout). */
        public boolean hasNotch;
    }
}
