package unnamed;

import android.graphics.Bitmap;

/** Hears the avatar of a mail address once it is loaded. */
public interface ILoadAvatarCallback {
    void onLoadAvatar(String email, Bitmap avatar);
}
