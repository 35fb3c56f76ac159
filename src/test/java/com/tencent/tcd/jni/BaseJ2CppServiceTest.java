/*
 * Initializes an anonymous service that has no extra handlers and sends native-style requests
 * through the bridge. Each argument is encoded with the message writer, and each reply is decoded
 * with the reader. The test checks that the folder request answers three paths in order and that
 * the package query answers 1 for the app's own package and 0 for another. It also checks that an
 * unknown request name gets null.
 */
package com.tencent.tcd.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native core's requests are answered by the service's handlers: folders by type, whether a package exists. */
@RunWith(RobolectricTestRunner.class)
public class BaseJ2CppServiceTest {
    /**
     * Encodes one argument: an Integer as an int, and anything else cast to String, so other types
     * throw ClassCastException.
     */
    private static byte[] request(Object value) throws Exception {
        JniMessage.Writer w = new JniMessage.Writer();
        if (value instanceof Integer) {
            w.writeInt((Integer) value);
        } else {
            w.writeString((String) value);
        }
        return w.toByteArray();
    }

    @Test
    public void nativeRequestsAreAnsweredByTheHandlers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // registerExtraHandlers is left empty, so after initialize only the base handlers answer
        // requests.
        new BaseJ2CppService() {
            @Override
            public void registerExtraHandlers() {
            }
        }.initialize();

        JniMessage.Reader dirs = new JniMessage.Reader(NativeBridge.onNativeRequest("GetDirByType", request(2)));
        // The values come back in a fixed order: the cache dir, the data dir, then a third path
        // that must exist as a directory.
        assertEquals(app.getCacheDir().getAbsolutePath(), dirs.readValue());
        assertEquals(app.getDataDir().getAbsolutePath(), dirs.readValue());
        String wmp = (String) dirs.readValue();
        assertTrue(new java.io.File(wmp).isDirectory());

        JniMessage.Reader exists = new JniMessage.Reader(NativeBridge.onNativeRequest("isPackageNameExist", request(app.getPackageName())));
        assertEquals(1, exists.readValue());
        assertEquals(0, new JniMessage.Reader(NativeBridge.onNativeRequest("isPackageNameExist", request("com.example.absent"))).readValue());
        assertNull(NativeBridge.onNativeRequest("noSuchRequest", request(1)));
    }
}
