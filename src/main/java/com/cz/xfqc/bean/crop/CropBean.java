package com.cz.xfqc.bean.crop;

import android.graphics.Bitmap;

/**
 * A picked repair photo: the bitmap to upload and its file name. Not Serializable (Bitmap is not).
 */
public class CropBean {

    private Bitmap bitmap;
    private String image;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
