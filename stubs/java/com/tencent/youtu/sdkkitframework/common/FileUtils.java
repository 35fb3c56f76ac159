/*
 * Stand-in for the face SDK's file helper: loads its native library (none is here, so that is a no-op) and reads
 * text files and assets.
 */
package com.tencent.youtu.sdkkitframework.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class FileUtils {
    private FileUtils() {
    }

    public static void loadLibrary(String name) {
        YtLogger.d("FileUtils", "no native " + name + " here");
    }

    /** The file's text, or null when it can't be read. */
    public static StringBuilder readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The asset's text, or null when there is no such asset. */
    public static StringBuilder readAssetFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return read(in);
        } catch (Exception e) {
            return null;
        }
    }

    private static StringBuilder read(InputStream in) throws java.io.IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            text.append(line).append('\n');
        }
        return text;
    }
}
