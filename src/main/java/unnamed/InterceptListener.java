package unnamed;

import android.content.Context;
import android.content.Intent;

/** Told of every activity start that passes ActivityInterceptor, before it is checked. */
public interface InterceptListener {
    void onProcess(Context context, String target, Intent... intents);
}
