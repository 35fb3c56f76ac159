package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The two ways to get a picture: the primary intent takes a photo with the camera (into {@code outputUri} when
 * given), the secondary picks one from the gallery.
 */
public class MediaStoreHelper {
    private final Uri outputUri;

    public MediaStoreHelper(Uri outputUri) {
        this.outputUri = outputUri;
    }

    public Intent getPrimaryIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (outputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        return intent;
    }

    public Intent getSecondaryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
}
