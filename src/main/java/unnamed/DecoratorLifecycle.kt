package unnamed

import android.content.Intent
import android.content.res.Configuration
import android.view.View

/** The steps of a screen that a decorator of it takes part in: its views, its intent, and its life after. */
interface DecoratorLifecycle {
    fun bindView(rootView: View) {}

    fun initData(intent: Intent) {}

    fun onResume() {}

    fun onPause() {}

    fun onConfigurationChanged(newConfig: Configuration) {}

    fun onDestroy() {}
}
