/*
 * One shared styler rounds a thumbnail's corners by 4dp, turned into pixels for the screen; a null
 * view is ignored.
 */
package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;

/** The look of a message's thumbnail: rounded corners (4dp). */
public final class PhotoViewStyler {
    public static final PhotoViewStyler instance = new PhotoViewStyler();

    private PhotoViewStyler() {
    }

    public void applyTo(PhotoImageView view) {
        if (view != null) {
            view.setRoundedCornerModeNotInvalid(true, WwUtil.dpToPx(4f));
        }
    }
}
