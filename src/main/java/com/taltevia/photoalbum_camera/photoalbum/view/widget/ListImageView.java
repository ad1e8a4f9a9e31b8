/*
 * An ImageView for the album grid that is always as tall as it is wide.
 */
package com.taltevia.photoalbum_camera.photoalbum.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 类描述：相册网格中的图片，高度等于宽度
 */
public class ListImageView extends ImageView {
    public ListImageView(Context context) {
        super(context);
    }

    public ListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec too makes the view measure to the same size
        // both ways.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
