package com.taltevia.photoalbum_camera.common;

/**
 * 类描述：相册插件的开关，加载线程和图片加载器会检查这些标志
 */
public class SwitchConfig {
    //是否允许加载图片（预览窗口打开时为false）
    public static volatile boolean mCanLoadImage = true;
    //扫描图片目录的线程是否继续运行
    public static volatile boolean mThreadLoadPathBoo = true;
    //加载图片列表的线程是否继续运行
    public static volatile boolean mThreadLoadBitmapBoo = true;
}
