package com.dranolix.gamesdk.constants;

/**
 * Names of the SDK's folders and the app's package, used to build its file paths.
 */
public class OUniConstants {
    /** Folder of downloaded APKs, under the documents dir and under the cache dir. */
    public static final String YD_APKDOWNLOAD_DIR = "apkdownload";
    /** The SDK's folder at the root of the external storage. */
    public static final String YD_FOLDER_PATH = "ouni";
    /** Log folder inside YD_FOLDER_PATH. */
    public static final String YD_LOG_PATH = "log";
    /** The app's package; each app logs into its own folder. */
    public static final String PACKAGE_NAME = "com.lanrenix.jiugong";
}
