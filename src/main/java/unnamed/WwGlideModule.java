package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;
import java.io.InputStream;

/**
 * The app's Glide set-up: Glide keeps its disk cache in the image cache that the image loader looks
 * files up in (MigrationCleaner), and its request managers are the app's own (ImageRequestManager).
 */
public class WwGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(() -> MigrationCleaner.getInstance());
    }

    /**
     * Source data goes into the disk cache encrypted (StreamEncryptEncoder); a cached file is
     * decoded from its decrypted copy (BitmapDecryptDecoder).
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.prepend(InputStream.class, new StreamEncryptEncoder(glide.getArrayPool()));
        Downsampler downsampler = new Downsampler(registry.getImageHeaderParsers(),
                context.getResources().getDisplayMetrics(), glide.getBitmapPool(), glide.getArrayPool());
        registry.prepend(File.class, Bitmap.class, new BitmapDecryptDecoder(downsampler, glide.getArrayPool()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
