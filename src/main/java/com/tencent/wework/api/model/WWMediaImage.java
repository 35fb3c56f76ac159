/*
 * Shares the file fields and checks of WWMediaFile, tagged as an image.
 */
package com.tencent.wework.api.model;

public class WWMediaImage extends WWMediaFile {
    @Override
    public int getType() {
        return TYPE_IMAGE;
    }
}
