/*
 * A RecyclerView that tells an ImageLoader to pause or resume loading as its scroll state changes.
 */
package com.taltevia.photoalbum_camera.photoalbum.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.taltevia.photoalbum_camera.photoalbum.util.ImageLoader;

/**
 * 类描述：滑动（拖动或惯性滑动）时暂停图片加载的RecyclerView
 */
public class AutoLoadRecyclerView extends RecyclerView {
    public AutoLoadRecyclerView(Context context) {
        super(context);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 描述：pauseOnScroll 拖动时暂停加载，pauseOnFling 惯性滑动时暂停加载，停下后继续
     */
    public void setOnPauseListenerParams(final ImageLoader imageLoader, final boolean pauseOnScroll, final boolean pauseOnFling) {
        // Adds a listener and never replaces one: each call registers another, and all of them act
        // on every state change.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging pauses only if pauseOnScroll is set, a fling only if pauseOnFling is
                // set; idle or any other state resumes, so a list at rest never stays paused.
                if (newState == SCROLL_STATE_DRAGGING) {
                    imageLoader.setPause(pauseOnScroll);
                } else if (newState == SCROLL_STATE_SETTLING) {
                    imageLoader.setPause(pauseOnFling);
                } else {
                    imageLoader.setPause(false);
                }
            }
        });
    }
}
