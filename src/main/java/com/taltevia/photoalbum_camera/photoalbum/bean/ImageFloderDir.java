/*
 * Holds one scanned folder's absolute path, its name and its image count, all fixed at
 * construction; the scan only creates one for a count above 0.
 */
package com.taltevia.photoalbum_camera.photoalbum.bean;

/**
 * 类描述：一个含图片的文件夹：路径、名字和图片张数
 */
public class ImageFloderDir {
    private String dir;
    private String name;
    private int count;

    public ImageFloderDir(String dir, String name, int count) {
        this.dir = dir;
        this.name = name;
        this.count = count;
    }

    public String getDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
