/*
 * Pairs an image path, fixed at construction, with a selected flag that starts false and is
 * flipped by the album adapter's clicks.
 */
package com.taltevia.photoalbum_camera.photoalbum.bean;

/**
 * 类描述：相册中的一张图片：路径和是否已选
 */
public class ImageFileInfo {
    private String imgPath;
    private boolean isSelect;

    public ImageFileInfo(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
