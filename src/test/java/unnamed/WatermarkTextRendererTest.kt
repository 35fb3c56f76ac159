package unnamed

import android.app.Activity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Watermark texts drawn through the renderer's off-screen page, one after another. */
@RunWith(RobolectricTestRunner::class)
class WatermarkTextRendererTest {

    @Test
    fun aSecondTextIsRenderedOnceTheFirstPageHasFinished() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WatermarkTextRenderer.setActivityProvider(object : WatermarkTextRenderer.Companion.ActivityProvider {
            override fun onResult(): Activity = activity
        })
        val renderer = WatermarkTextRenderer()
        for (text in listOf("Alice 1001", "Bob 1002")) {
            renderer.renderTextBitmap(text, 200, 60, 0x80FF0000.toInt())
            // the page has loaded: its client draws it into the file cache
            val page = renderer.webView!!
            shadowOf(page).webViewClient.onPageFinished(page, null)
            assertNotNull(text, renderer.renderTextBitmap(text, 200, 60, 0x80FF0000.toInt()))
        }
    }
}
