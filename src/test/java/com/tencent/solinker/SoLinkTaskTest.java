/*
 * Builds a fake APK that holds a library packed as a 7z archive under the installer's ABI path. It
 * points the Robolectric application at that APK, registers the library with an expected MD5, then
 * runs a link task on it. With the matching MD5 the task is expected to unpack the library into
 * the lib dir, mark it installed, record it in the guard and leave the temp dir empty. With
 * another MD5 it is expected to leave no file and no install, and to report code=102 in its
 * result.
 */
package com.tencent.solinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LinkResult;
import unnamed.SoGuard;

/** A library shipped 7z-packed in the APK is copied out, unpacked into the lib dir, MD5-checked and recorded. */
@RunWith(RobolectricTestRunner.class)
public class SoLinkTaskTest {
    /**
     * Bytes the test packs as the library and later compares the unpacked file against.
     */
    private static final byte[] LIB = "ELF demo library".getBytes(StandardCharsets.UTF_8);

    /**
     * Makes an installer and a fake APK for one library, where md5 is the digest the config
     * expects. The static SoConfig list is cleared before the entry is added, so entries from
     * earlier tests do not remain.
     */
    private SoInstaller installerWithApk(String md5) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the callback lambda record the code it receives, and -1 remains
        // if it never runs.
        int[] prepared = {-1};
        SoInstaller installer = new SoInstaller(app, (code, msg) -> prepared[0] = code, true);
        // The constructor is expected to call back with code 0 before it returns.
        assertEquals(0, prepared[0]);
        // the APK: lib/<abi>/libdemo.7z.so, a 7z archive holding libdemo.so
        File dir = Files.createTempDirectory("apk").toFile();
        File archive = new File(dir, "libdemo.7z");
        // The 7z entry is created from a file on disk, so that file is written first. The same
        // bytes are then written as the entry's content.
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            File lib = new File(dir, "libdemo.so");
            Files.write(lib.toPath(), LIB);
            SevenZArchiveEntry entry = out.createArchiveEntry(lib, "libdemo.so");
            out.putArchiveEntry(entry);
            out.write(LIB);
            out.closeArchiveEntry();
        }
        File apk = new File(dir, "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The packed archive is stored under lib/, then the installer's ABI, with the name
            // libdemo.7z.so.
            zip.putNextEntry(new ZipEntry("lib/" + installer.getAbi() + "/libdemo.7z.so"));
            zip.write(Files.readAllBytes(archive.toPath()));
            zip.closeEntry();
        }
        // The application's APK path is redirected to the fake APK, and its native library dir to
        // a folder that is never created.
        app.getApplicationInfo().sourceDir = apk.getPath();
        app.getApplicationInfo().nativeLibraryDir = new File(dir, "none").getPath();
        SoConfig.getConfig().mEnable = true;
        SoConfig.getConfigList().clear();
        // The same digest goes into both checksum arguments, so whichever one the task compares
        // against holds md5.
        SoConfig.getConfigList().add(new SoConfig.SoInfo("libdemo.so", md5, md5));
        return installer;
    }

    /**
     * Lower-case hex MD5 of data, two digits per byte with leading zeros, which gives 32
     * characters.
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void libraryIsUnpackedIntoTheLibDirAndInstalled() throws Exception {
        SoInstaller installer = installerWithApk(md5(LIB));
        // Before the task runs, the one configured library counts as not installed.
        assertEquals(1, installer.getUninstalledConfigs().size());
        SoGuard guard = new SoGuard();

        // call() runs the task on the test thread, so its effects can be checked right after it
        // returns.
        LinkResult result = new SoLinkTask(SoConfig.getConfigList().get(0), installer, 1, guard).call();

        // The result's text is the assertion message, so a failure shows what the task reported.
        assertTrue(result.toString(), installer.isInstalled("libdemo.so"));
        assertTrue(installer.getUninstalledConfigs().isEmpty());
        File lib = new File(installer.getDirs().getLibDir(), "libdemo.so");
        assertTrue(java.util.Arrays.equals(LIB, Files.readAllBytes(lib.toPath())));
        assertTrue(guard.linked.containsKey("libdemo.so"));
        // the copy out of the APK is gone from the temp dir
        assertEquals(0, installer.getDirs().getTmpDir().list().length);
    }

    @Test
    public void libraryWithAnotherMd5IsRemovedAndNotInstalled() throws Exception {
        // A well-formed 32-character digest other than the library's, passed as the expected
        // value.
        SoInstaller installer = installerWithApk("0123456789abcdef0123456789abcdef");

        LinkResult result = new SoLinkTask(SoConfig.getConfigList().get(0), installer, 1, new SoGuard()).call();

        assertFalse(installer.isInstalled("libdemo.so"));
        assertFalse(new File(installer.getDirs().getLibDir(), "libdemo.so").exists());
        // The failure is read from the result's text, which is expected to carry code=102.
        assertTrue(result.toString(), result.toString().contains("code=102"));
    }
}
