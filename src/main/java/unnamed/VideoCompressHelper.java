package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stubs.engine.EngineStore;

/**
 * Videos are compressed before sending when larger than the corp's limit (setting "video.compress.min_bytes",
 * 10 MB unless set). The compressed copy of a video is named after it in VideoCompressUtil's folder.
 */
public class VideoCompressHelper {
    private static final Set<String> compressing = Collections.synchronizedSet(new HashSet<>());

    public static boolean needCompress(long size) {
        return size > EngineStore.get().getLong("video.compress.min_bytes", 10L * 1024 * 1024);
    }

    public static String getCompressVideoPath(String srcPath) {
        String name = srcPath == null ? "video" : new File(srcPath).getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(VideoCompressUtil.getCompressVideoPath(), base + "_compressed.mp4").getAbsolutePath();
    }

    /** Whether src is being compressed into dst right now. */
    public static boolean isCompressing(String srcPath, String dstPath) {
        return compressing.contains(srcPath + "\n" + dstPath);
    }

}
