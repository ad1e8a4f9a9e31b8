/*
 * Shows short toasts through a single eagerly created instance; it keeps no state, so the instance
 * only gives callers one shared access point.
 */
package com.norlatro.layout.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    /** Shows text in a short toast. */
    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
