/*
 * Loads album thumbnails off the main thread. loadImage either serves a cached bitmap at once or
 * queues a task on a two-thread pool; the task waits while loading is paused, decodes a downscaled
 * copy, caches it and posts it to the main thread. A view's tag holds the requested path and
 * guards against recycled grid cells, because each step checks that it still matches.
 */
package com.taltevia.photoalbum_camera.photoalbum.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.taltevia.photoalbum_camera.common.SwitchConfig;
import com.taltevia.photoalbum_camera.photoalbum.view.widget.ListImageView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 类描述：本地图片加载类：在后台线程解码缩小的图片，放进ListImageView，并缓存在内存中。
 * 网格滑动时（setPause）、Loading窗体显示时、以及SwitchConfig.mCanLoadImage为false时暂停加载。
 */
public class ImageLoader {
    //内存缓存：图片路径 -> 图片
    private final Map<String, Bitmap> mBitmapHashMap = new ConcurrentHashMap<String, Bitmap>();
    //显示过图片的视图：图片路径 -> 视图
    private final Map<String, ListImageView> mViewHashMap = new ConcurrentHashMap<String, ListImageView>();
    // Two loading threads, which end after 30 s without work.
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    public ImageLoader() {
        // Even the two core threads may exit when idle, so an unused loader holds no threads.
        mExecutor.allowCoreThreadTimeOut(true);
    }
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mPause;
    private View mLoadingView;

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void setPause(boolean pause) {
        mPause = pause;
    }

    private boolean isPaused() {
        // Polled by the worker tasks: loading pauses while setPause is on, while the global switch
        // is off, or while the loading view is visible.
        return mPause || !SwitchConfig.mCanLoadImage
                || (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE);
    }

    /**
     * 描述：把path的图片（缩小到约size像素）放进view；视图被复用给别的图片时不再放
     */
    public void loadImage(final String path, final ListImageView view, final int size) {
        // A reused cell overwrites this tag, so older pending tasks for that view drop their
        // result.
        view.setTag(path);
        mViewHashMap.put(path, view);
        Bitmap cached = mBitmapHashMap.get(path);
        if (cached != null && !cached.isRecycled()) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageBitmap(null);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Polling every 100 ms, instead of blocking, lets loading resume within 0.1 s
                    // of the pause ending; an interrupt ends the task without loading.
                    while (isPaused()) {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    return;
                }
                // The decode is skipped when the view was rebound to another path during the wait.
                if (!path.equals(view.getTag())) {
                    return;
                }
                Bitmap bitmap = mBitmapHashMap.get(path);
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = decode(path, size);
                    if (bitmap == null) {
                        return;
                    }
                    // Once cached, a bitmap stays until other code clears the map.
                    mBitmapHashMap.put(path, bitmap);
                }
                final Bitmap result = bitmap;
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is checked again on the main thread, because the view can be
                        // rebound between the post and its run.
                        if (path.equals(view.getTag()) && !result.isRecycled()) {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 描述：按2的幂缩小解码，使较短边不小于size
     */
    public static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For a 4000x3000 image and size 1024, 1500 >= 1024 doubles the sample to 2, then 750 <
        // 1024 stops the loop, so the image decodes at 2000x1500. A size of 0 or less decodes at
        // full size.
        while (size > 0 && Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public Map<String, Bitmap> getBitmapHashMap() {
        return mBitmapHashMap;
    }

    public Map<String, ListImageView> getViewHashMap() {
        return mViewHashMap;
    }
}
