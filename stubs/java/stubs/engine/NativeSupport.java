/*
 * Stand-in for the engine's native library (see README, "Stand-ins"): the work that the native methods of both
 * foundation.logic.Application classes share, done in Java on the engine store.
 */
package stubs.engine;

import android.util.Base64;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class NativeSupport {
    private NativeSupport() {
    }

    static void set(String key, Object value) {
        EngineStore.get().putSetting("engine." + key, String.valueOf(value));
    }

    static boolean flag(String key) {
        return Boolean.parseBoolean(EngineStore.get().getSetting("engine." + key, "false"));
    }

    static int number(String key) {
        return Integer.parseInt(EngineStore.get().getSetting("engine." + key, "0"));
    }

    static long longNumber(String key) {
        return Long.parseLong(EngineStore.get().getSetting("engine." + key, "0"));
    }

    static String text(String key) {
        return EngineStore.get().getSetting("engine." + key, "");
    }

    /** Handles of the engine's managers: the wrappers keep them; the stand-in has one of each kind. */
    static long handle(String manager) {
        String key = "handle." + manager;
        long h = longNumber(key);
        if (h == 0) {
            h = EngineStore.get().nextId();
            set(key, h);
        }
        return h;
    }

    static byte[] base64Decode(byte[] input) {
        return input == null ? null : Base64.decode(input, Base64.DEFAULT);
    }

    /** AES in ECB mode with PKCS#5 padding; the key is cut or zero-padded to 16 bytes. */
    static byte[] aesEncode(byte[] input, byte[] key) {
        if (input == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            return null;
        }
    }

    /** Counts the bytes sent and received per network type; asked with clear != 0, the count starts again. */
    static long netFlow(int type, long clear) {
        long flow = longNumber("netflow." + type);
        if (clear != 0) {
            set("netflow." + type, 0);
        }
        return flow;
    }

    static void clearNetFlow(long type) {
        set("netflow." + type, 0);
    }

    /** An address the app is given without a scheme is an https one. */
    static String validUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        return url.contains("://") ? url : "https://" + url;
    }

    static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    static long fileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** Copies the app's log files (files/log) into dir; returns how many bytes were copied. */
    static long collectLogs(String dir) {
        File from = new File(EngineStore.get().getSetting("engine.filePath", ""), "log");
        File[] logs = from.listFiles();
        long total = 0;
        if (logs == null || dir == null) {
            return 0;
        }
        File to = new File(dir);
        to.mkdirs();
        for (File log : logs) {
            try {
                byte[] data = java.nio.file.Files.readAllBytes(log.toPath());
                java.nio.file.Files.write(new File(to, log.getName()).toPath(), data);
                total += data.length;
            } catch (java.io.IOException e) {
                return total;
            }
        }
        return total;
    }

    static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
