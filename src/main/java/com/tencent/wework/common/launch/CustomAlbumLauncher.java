package com.tencent.wework.common.launch;

import com.tencent.wework.msg.MediaSendData;

import java.util.ArrayList;
import java.util.List;

/** What the album hands back, as the paths the callers use. */
public final class CustomAlbumLauncher {
    private CustomAlbumLauncher() {
    }

    /** The picked files' paths; with onlyVideos just the videos (type 2). */
    public static String[] toLocalPaths(List<MediaSendData> picked, boolean onlyVideos) {
        List<String> paths = new ArrayList<>();
        if (picked != null) {
            for (MediaSendData item : picked) {
                if (item != null && item.path != null && (!onlyVideos || item.type == 2)) {
                    paths.add(item.path);
                }
            }
        }
        return paths.toArray(new String[0]);
    }

    /** Hears the pictures picked in the album (their paths). */
    public abstract static class Callback {
        public abstract void onSelect(String[] selectedPicArray);
    }
}
