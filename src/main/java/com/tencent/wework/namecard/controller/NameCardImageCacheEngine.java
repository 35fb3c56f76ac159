package com.tencent.wework.namecard.controller;

import java.io.File;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Where card images are kept: one file for each card id in the app's cache folder "namecard".
 * A card image not fetched yet is shown from its URL.
 */
public final class NameCardImageCacheEngine {
    public static final NameCardImageCacheEngine INSTANCE = new NameCardImageCacheEngine();

    private NameCardImageCacheEngine() {
    }

    public File getCacheFile(long cardId) {
        return new File(new File(WwUtil.appContext.getCacheDir(), "namecard"), cardId + ".jpg");
    }

    /** The kept image file of the card, or its URL while it is not kept. */
    public String getPathByFileId(long cardId, String url) {
        File f = getCacheFile(cardId);
        return f.isFile() ? f.getAbsolutePath() : url;
    }
}
