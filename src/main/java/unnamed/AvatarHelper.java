package unnamed;

import com.tencent.wework.common.views.PhotoImageView;

/** The avatar view of a list row. */
public class AvatarHelper {
    private final PhotoImageView avatarView;

    public AvatarHelper(PhotoImageView avatarView) {
        this.avatarView = avatarView;
    }
}
