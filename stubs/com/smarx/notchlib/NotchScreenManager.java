/*
 * Stand-in for the notch library (not served here): a small replacement that does the check itself.
 * From API 28 a display cutout on the activity's window means a notch; the window's insets are read
 * once its decor view is attached, and the result goes to the callback on the main thread.
 */
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public class NotchScreenManager {
    private static final NotchScreenManager instance = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return instance;
    }

    public void getNotchInfo(Activity activity, final INotchScreen.NotchScreenCallback callback) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowInsets insets = decor.getRootWindowInsets();
                    info.hasNotch = insets != null && insets.getDisplayCutout() != null;
                }
                callback.onResult(info);
            }
        });
    }
}
