// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: the page picture shown while a filter is applied.
package moai.ocr.view.edit;

import android.content.Context;
import android.widget.ImageView;

public class IconImageView extends ImageView {
    public final boolean showDelete;

    public IconImageView(Context context, boolean showDelete) {
        super(context);
        this.showDelete = showDelete;
    }
}
