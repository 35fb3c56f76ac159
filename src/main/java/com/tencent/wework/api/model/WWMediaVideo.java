/*
 * Shares the file fields and checks of WWMediaFile, tagged as a video.
 */
package com.tencent.wework.api.model;

public class WWMediaVideo extends WWMediaFile {
    @Override
    public int getType() {
        return TYPE_VIDEO;
    }
}
