/* Stand-in for the WeChat open SDK (no registry serves it): an image to share, as bytes or by path; WeChat takes up to 25 MB. */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    private static final long IMAGE_LIMIT = 25L * 1024 * 1024;
    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            imageData = out.toByteArray();
        }
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public boolean checkArgs() {
        if (imageData != null && imageData.length > 0) {
            return imageData.length <= IMAGE_LIMIT;
        }
        if (imagePath == null || imagePath.length() == 0) {
            return false;
        }
        if (imagePath.startsWith("content://")) {
            return true;
        }
        File file = new File(imagePath);
        return file.exists() && file.length() <= IMAGE_LIMIT;
    }
}
