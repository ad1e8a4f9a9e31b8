/*
 * Deletes the app's downloaded-APK folders off the main thread. doInBackground builds two paths
 * ending in the same download folder name, one under the app-specific external Documents directory
 * and one under a cache directory, then removes each one recursively through FileUtil.delDir. Any
 * exception stops the run and prints a console message.
 */
package com.dranolix.gamesdk.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.dranolix.gamesdk.constants.OUniConstants;
import com.dranolix.gamesdk.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkCacheCleaner extends AsyncTask {
    private Context mContext;

    public ApkCacheCleaner(Context context) {
        mContext = context;
    }

    @Override
    protected Object doInBackground(Object[] p) {
        try {
            List<String> apkCacheDirList = new ArrayList<String>();

            String sSdcardPath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()
                    + File.separator + OUniConstants.YD_APKDOWNLOAD_DIR;
            apkCacheDirList.add(sSdcardPath);

            String sCachePath = "";
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                sCachePath = mContext.getExternalCacheDir().getPath() + File.separator + OUniConstants.YD_APKDOWNLOAD_DIR;
            } else {
                sCachePath = mContext.getCacheDir().getPath() + File.separator + OUniConstants.YD_APKDOWNLOAD_DIR;
            }
            apkCacheDirList.add(sCachePath);

            for (int i = 0; i < apkCacheDirList.size(); i++) {
                // Passing true removes the folder itself after its contents. The boolean result is
                // ignored, so a missing or partly deleted folder goes unnoticed.
                FileUtil.delDir(apkCacheDirList.get(i), true);
            }
        } catch (Exception ex){
            System.out.println("删除apk下载缓存文件夹失败");
        }

        return null;
    }
}
