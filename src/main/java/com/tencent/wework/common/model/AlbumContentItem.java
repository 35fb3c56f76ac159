/*
 * A mutable holder for one album media item's fields, filled through setters that store values
 * without checks. Fields left unset keep Java defaults (0, null), except the validity flag.
 * compareTo orders items newest first by modifyDate, so sorting a list puts the latest item at
 * index 0.
 */
package com.tencent.wework.common.model;

/** One picture or video of the phone's albums: its media id, file, size, date and the album it is in. */
public class AlbumContentItem implements Comparable<AlbumContentItem> {
    private int imageId;
    private String imagePath;
    private String videoPath;
    private long size;
    private long duration;
    /**
     * This is the only sort key; items with equal dates compare as 0, and a stable sort such as
     * Collections.sort keeps their original order.
     */
    private long modifyDate;
    private int bucketType;
    private String bucketId;
    private String bucketName;
    /**
     * Starts true, so an item counts as valid until setmIsValid(false) is called.
     */
    private boolean mIsValid = true;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    /** 1 all media, 2 videos, 3 pictures of one album. */
    public void setBucketType(int bucketType) {
        this.bucketType = bucketType;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /** The file is there and of a kind the album shows. */
    public boolean ismIsValid() {
        return mIsValid;
    }

    public void setmIsValid(boolean valid) {
        this.mIsValid = valid;
    }

    /** Newest first. */
    @Override
    public int compareTo(AlbumContentItem other) {
        // The arguments are swapped to reverse the order: dates 200 and 100 give -1 for the 200
        // item, so it sorts ahead. Long.compare avoids the overflow a subtraction could hit.
        return Long.compare(other.modifyDate, modifyDate);
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public int getBucketType() {
        return bucketType;
    }
}
