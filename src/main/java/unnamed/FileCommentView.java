package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The comment panel of a disk file's preview. */
public class FileCommentView extends FrameLayout {
    public FileCommentView(Context context) {
        super(context);
    }
}
