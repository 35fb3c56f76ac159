package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where callers stage the viewer's items before they start it: the image viewer reads the list
 * kept for its launch type (1 a list handed in, 2 a conversation's images, 4 a forwarded record,
 * 5 videos), since the items do not travel in the intent.
 */
public class ImageDataListBuilder {
    private static ImageDataListBuilder instance;

    private final Map<Integer, List<ImageDataItem>> lists = new HashMap<>();
    private Intent backupIntent;

    public static synchronized ImageDataListBuilder getInstance() {
        if (instance == null) {
            instance = new ImageDataListBuilder();
        }
        return instance;
    }

    /** Drops every staged list. */
    public static synchronized void init() {
        getInstance().lists.clear();
    }

    /** The items staged for a launch type; an empty list when none were. */
    public synchronized List<ImageDataItem> getImageList(int launchActionType) {
        List<ImageDataItem> list = lists.get(launchActionType);
        return list == null ? new ArrayList<ImageDataItem>() : list;
    }

    public synchronized void setDataList(List<ImageDataItem> list, int launchActionType) {
        lists.put(launchActionType, list == null ? new ArrayList<ImageDataItem>() : new ArrayList<>(list));
    }

    /** A list handed in by another module (launch type 1). */
    public void setDataList(List<ImageDataItem> list) {
        setDataList(list, 1);
    }

    public void setFileImageList(List<ImageDataItem> list, int launchActionType) {
        setDataList(list, launchActionType);
    }

    /** Video pages (launch type 5). */
    public void setVideoImageList(List<ImageDataItem> list) {
        setDataList(list, 5);
    }

    public void setImageData(List<ImageDataItem> list, int launchActionType) {
        setDataList(list, launchActionType);
    }

    public void setShowImageList(List<ImageDataItem> list, int launchActionType) {
        setDataList(list, launchActionType);
    }

    /** A conversation's images (launch type 2). */
    public void updateList(List<ImageDataItem> list) {
        setDataList(list, 2);
    }

    public void update(List<ImageDataItem> list, int launchActionType) {
        setDataList(list, launchActionType);
    }

    /** Keeps the intent a viewer was started with, to start it again later. */
    public synchronized void backupIntent(Intent intent) {
        backupIntent = intent == null ? null : new Intent(intent);
    }

    public synchronized Intent getBackUpIntent() {
        return backupIntent;
    }
}
