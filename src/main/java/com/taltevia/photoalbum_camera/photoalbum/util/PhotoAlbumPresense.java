/*
 * Finds images on external storage in two background steps. getImages walks the storage tree,
 * records each folder with at least one jpg, jpeg or png file plus the folder with the most, then
 * messages the handler. loadImgList turns a folder's file names into ImageFileInfo entries. Each
 * thread checks its SwitchConfig flag as it goes, so clearing the flag stops it early and
 * suppresses the message. Results live in fields that callers read through the getters after the
 * message arrives.
 */
package com.taltevia.photoalbum_camera.photoalbum.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.taltevia.photoalbum_camera.common.SwitchConfig;
import com.taltevia.photoalbum_camera.photoalbum.bean.ImageFileInfo;
import com.taltevia.photoalbum_camera.photoalbum.bean.ImageFloderDir;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：选择本地图片实现类：扫描图片目录，加载图片列表
 */
public class PhotoAlbumPresense {
    //含图片的文件夹
    private final List<ImageFloderDir> mImageFloderDirs = new ArrayList<ImageFloderDir>();
    //图片最多的文件夹
    private File mMaxImgDir;
    private int mMaxImgCount;
    // Both threads exist from the start, so onDestroy can ask them isAlive() before any load.
    private Thread mThreadLoadPath = new Thread();
    private Thread mThreadLoadBitmap = new Thread();

    //只接受jpg、jpeg、png图片
    private final FilenameFilter mFileterImage = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            String lower = name.toLowerCase();
            return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
        }
    };

    /**
     * 描述：在线程中扫描外部存储中的图片目录，完成后给handler发消息（线程被停止时不发）
     */
    public void getImages(Context context, final Handler handler) {
        // The flag is set before starting, so a flag left false by an earlier stop doesn't end the
        // new scan at once.
        SwitchConfig.mThreadLoadPathBoo = true;
        mThreadLoadPath = new Thread(new Runnable() {
            @Override
            public void run() {
                // Clearing the results first keeps a rescan from appending to the previous folders
                // or keeping an old maximum.
                mImageFloderDirs.clear();
                mMaxImgDir = null;
                mMaxImgCount = 0;
                scanDir(Environment.getExternalStorageDirectory());
                if (SwitchConfig.mThreadLoadPathBoo) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
        mThreadLoadPath.start();
    }

    private void scanDir(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable folder, which ends this branch.
        if (files == null) {
            return;
        }
        int count = 0;
        for (File file : files) {
            // The flag is checked for every entry, even deep in the recursion, so a stop unwinds
            // quickly; any partial results stay in the fields.
            if (!SwitchConfig.mThreadLoadPathBoo) {
                return;
            }
            if (file.isDirectory()) {
                scanDir(file);
            } else if (mFileterImage.accept(dir, file.getName())) {
                count++;
            }
        }
        if (count > 0) {
            mImageFloderDirs.add(new ImageFloderDir(dir.getAbsolutePath(), dir.getName(), count));
            // The comparison is strictly greater, so among folders with the same count the first
            // one scanned keeps the maximum.
            if (count > mMaxImgCount) {
                mMaxImgCount = count;
                mMaxImgDir = dir;
            }
        }
    }

    /**
     * 描述：在线程中用文件夹dir里的图片名填充list（先清空），完成后给handler发消息（线程被停止时不发）
     */
    public void loadImgList(final List<String> names, final List<ImageFileInfo> list, final String dir, final Handler handler) {
        SwitchConfig.mThreadLoadBitmapBoo = true;
        mThreadLoadBitmap = new Thread(new Runnable() {
            @Override
            public void run() {
                // The caller's list is filled in place on this thread, and the handler message
                // signals when it is complete.
                list.clear();
                if (names != null) {
                    for (String name : names) {
                        if (!SwitchConfig.mThreadLoadBitmapBoo) {
                            return;
                        }
                        list.add(new ImageFileInfo(new File(dir, name).getAbsolutePath()));
                    }
                }
                if (SwitchConfig.mThreadLoadBitmapBoo) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
        mThreadLoadBitmap.start();
    }

    public FilenameFilter getFileterImage() {
        return mFileterImage;
    }

    public List<ImageFloderDir> getImageFloderDirs() {
        return mImageFloderDirs;
    }

    public File getMaxImgDir() {
        return mMaxImgDir;
    }

    public Thread getThreadLoadPath() {
        return mThreadLoadPath;
    }

    public Thread getThreadLoadBitmap() {
        return mThreadLoadBitmap;
    }
}
