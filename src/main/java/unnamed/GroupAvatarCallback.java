package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/** Told when a group's avatar (its members' photos drawn into one bitmap) is ready; bitmap null when none was drawn. */
public interface GroupAvatarCallback {
    void onAvatarLoaded(long remoteId, List<String> photoImageUrlList, Bitmap bitmap);
}
