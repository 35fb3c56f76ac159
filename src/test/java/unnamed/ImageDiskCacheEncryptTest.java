/*
 * Runs with native graphics so Bitmap encoding and decoding produce real pixels. Each test takes
 * the source encoder that Glide's registry gives for an InputStream and writes a source into a
 * file under the cache dir. The file is then decrypted with WwFileCrypto so the plain bytes can be
 * compared. A PNG must come back byte for byte while the stored file differs, and an SVG must come
 * back as a PNG of the size set in SvgConfig.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.svg.SvgConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** Image source data that Glide caches on disk is kept encrypted, and an SVG source is cached as a PNG of the asked size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDiskCacheEncryptTest {

    private Application app;
    private Encoder<InputStream> encoder;

    @Before
    public void setUp() {
        TestAccounts.signIn(1001, 2001);
        app = RuntimeEnvironment.getApplication();
        // The empty stream serves only to select the encoder registered for InputStream data.
        encoder = Glide.get(app).getRegistry().getSourceEncoder(new ByteArrayInputStream(new byte[0]));
    }

    /**
     * Decrypts the cached file into a sibling ".plain" file in the cache dir and returns its
     * bytes. The test fails if decryptFile returns false.
     */
    private byte[] decrypted(File cached) throws Exception {
        File plain = new File(app.getCacheDir(), cached.getName() + ".plain");
        assertTrue(WwFileCrypto.decryptFile(cached.getAbsolutePath(), plain.getAbsolutePath()));
        return Files.readAllBytes(plain.toPath());
    }

    @Test
    public void cachedSourceIsEncryptedAndReadsBack() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);

        File cached = new File(app.getCacheDir(), "glide/source.0");
        assertTrue(encoder.encode(new ByteArrayInputStream(png.toByteArray()), cached, new Options()));

        // The stored bytes differ from the PNG, so the file is not in plain form, yet decrypting
        // restores the PNG exactly.
        assertFalse(Arrays.equals(png.toByteArray(), Files.readAllBytes(cached.toPath())));
        assertTrue(Arrays.equals(png.toByteArray(), decrypted(cached)));
    }

    @Test
    public void svgSourceIsCachedAsPngOfTheConfiguredSize() throws Exception {
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 10 10\"><rect width=\"10\" height=\"10\" fill=\"#00ff00\"/></svg>";
        // SvgConfig(24, 16) asks for a 24 by 16 output, whatever the SVG's own 10 by 10 viewBox.
        Options options = new Options().set(SvgConfig.SVG_PARAMETER_OPTION, new SvgConfig(24, 16));
        File cached = new File(app.getCacheDir(), "glide/svg.0");

        assertTrue(encoder.encode(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), cached, options));

        byte[] plain = decrypted(cached);
        Bitmap drawn = BitmapFactory.decodeByteArray(plain, 0, plain.length);
        assertEquals(24, drawn.getWidth());
        assertEquals(16, drawn.getHeight());
        // Pixel (12, 8) is the centre of the 24 by 16 output, inside the green rect that fills the
        // whole viewBox.
        assertEquals(Color.GREEN, drawn.getPixel(12, 8));

        File broken = new File(app.getCacheDir(), "glide/broken.0");
        // Text that is not SVG makes encode throw IllegalStateException instead of returning
        // false.
        assertThrows(IllegalStateException.class, () -> encoder.encode(
                new ByteArrayInputStream("not svg".getBytes(StandardCharsets.UTF_8)), broken, options));
    }
}
