/*
 * Keeps activities by name in a lazily created, synchronized singleton; putting a name again
 * replaces the earlier activity, and removing an unknown name does nothing.
 */
package com.taltevia.photoalbum_camera.manager;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：插件中打开的Activity，按名字保存
 */
public class MyActivityManager {
    private static MyActivityManager instance;
    /**
     * The map is unsynchronized; only getInstance holds a lock.
     */
    private final Map<String, Activity> mActivities = new HashMap<String, Activity>();

    public static synchronized MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void putActivity(String name, Activity activity) {
        mActivities.put(name, activity);
    }

    public void removeActivity(String name) {
        mActivities.remove(name);
    }
}
