package unnamed

import android.view.View

/** Told when the user picks or drops an emotion in the reaction popup. */
interface EmotionActionListener {
    fun onEmotionSelected(view: View, data: EmotionItemData)
}
