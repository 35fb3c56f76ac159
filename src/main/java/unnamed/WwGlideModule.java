package unnamed;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide set-up: Glide keeps its disk cache in the image cache that the image loader looks
 * files up in (MigrationCleaner), and its request managers are the app's own (ImageRequestManager).
 */
public class WwGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(() -> MigrationCleaner.getInstance());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
