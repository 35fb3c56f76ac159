package unnamed;

import android.webkit.ValueCallback;

/** A value handed back later: a script's result, the files a page's file chooser picked, an upload's item. */
public interface FileChooserCallback<T> extends ValueCallback<T> {
}
