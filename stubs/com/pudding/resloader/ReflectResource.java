/*
 * Stand-in for the resource-loader library (com.pudding.resloader), which is not served here: a
 * small working replacement that looks layouts, ids and drawables up by name in the app's own
 * resources (getIdentifier with the context's package). Only the members the app calls.
 */
package com.pudding.resloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class ReflectResource {
    private static ReflectResource instance;
    private final Context context;

    private ReflectResource(Context context) {
        this.context = context;
    }

    /** The loader for this context; a call with another context makes a new one. */
    public static synchronized ReflectResource getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new ReflectResource(context);
        }
        return instance;
    }

    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Inflates the layout of that name, with no parent. */
    public View getLayoutView(String name) {
        return LayoutInflater.from(context).inflate(id(name, "layout"), null);
    }

    /** The child of view whose id has that name, or null. */
    public View getWidgetView(View view, String name) {
        return view.findViewById(id(name, "id"));
    }

    /** The number of the id of that name (0 when there is none). */
    public int getWidgetViewID(String name) {
        return id(name, "id");
    }

    /** The drawable of that name. */
    public Drawable getDrawable(String name) {
        return context.getResources().getDrawable(id(name, "drawable"), context.getTheme());
    }
}
