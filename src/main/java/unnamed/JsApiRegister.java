package unnamed;

import android.app.Activity;


/** Another module's JS APIs, added to each web page's bridge (JsApiRegistry.setRegister). */
public interface JsApiRegister {
    void register(Activity activity, JsApiHandler handler);
}
