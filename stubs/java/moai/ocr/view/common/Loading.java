// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: its loading spinner.
package moai.ocr.view.common;

import android.content.Context;
import android.widget.ProgressBar;

public class Loading extends ProgressBar {
    public Loading(Context context, int style) {
        super(context);
        setIndeterminate(true);
    }

    public void stopAnim() {
        setIndeterminate(false);
    }
}
