/*
 * Adds nothing to GridLayoutManager; it only passes the context and the column count on to the
 * parent.
 */
package com.taltevia.photoalbum_camera.photoalbum.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 类描述：相册网格的布局管理器
 */
public class XGridLayoutManager extends GridLayoutManager {
    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
