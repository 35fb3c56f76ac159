/*
 * Checks how UriPathResolver.resolvePath turns a Uri into a file path. A content Uri's bytes,
 * served by Robolectric's shadow content resolver, must be copied into the given directory under
 * the Uri's last path segment. A file Uri yields its own path, and any other scheme yields null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriPathResolverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sharedContentIsCopiedIntoTheShareDir() throws Exception {
        Uri uri = Uri.parse("content://other.app.files/docs/report.txt");
        byte[] data = "shared by another app".getBytes();
        // The shadow resolver hands this stream to whoever opens the Uri, so the copied file can
        // be compared byte for byte with data.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
        File dir = new File(context.getCacheDir(), "share");
        String path = UriPathResolver.resolvePath(context, uri, dir.getPath());
        assertEquals(new File(dir, "report.txt").getPath(), path);
        assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void fileUriIsItsPathOtherSchemesNone() throws Exception {
        assertEquals("/sdcard/a.jpg", UriPathResolver.resolvePath(context, Uri.parse("file:///sdcard/a.jpg"), "/x"));
        assertNull(UriPathResolver.resolvePath(context, Uri.parse("http://host/a.jpg"), "/x"));
    }
}
