package com.tencent.wework.common.model;

import java.util.ArrayList;
import java.util.List;

/** An album of the phone (or the all-media / all-videos list): its items, their count and its latest date. */
public class AlbumBucket implements Comparable<AlbumBucket> {
    /** 1 all media, 2 videos, 3 pictures of one album. */
    public int type;
    public int count;
    public String mBucketName;
    public List<AlbumContentItem> mContentList = new ArrayList<>();
    public long modifyDate;

    public void setBucketName(String name) {
        this.mBucketName = name;
    }

    /** The album's date is its latest item's. */
    public void updateModifyDate(long date) {
        if (date > modifyDate) {
            modifyDate = date;
        }
    }

    /** The album with the newest item first. */
    @Override
    public int compareTo(AlbumBucket other) {
        return Long.compare(other.modifyDate, modifyDate);
    }

    public List<AlbumContentItem> getImageList() {
        return mContentList;
    }

    public void setImageList(List<AlbumContentItem> list) {
        mContentList = list;
    }
}
