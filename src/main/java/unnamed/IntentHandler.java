package unnamed;

import android.content.Intent;

/** A screen that hands each intent it gets on to whoever registered for it. */
public interface IntentHandler {
    void dispatchIntent(Intent intent);
}
