package unnamed

import android.app.Activity
import android.app.AlertDialog

/** Whether the documents' pages run in Flutter (a switch that counts from the next start). */
object DocFlutterConfig {
    val useFlutter = ConfigFlag("doc_use_flutter", false)

    /** A dialog with the switch; the choice is kept at once. */
    fun openSettings(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Flutter")
            .setSingleChoiceItems(arrayOf("off", "on"), if (useFlutter.get()) 1 else 0) { dialog, which ->
                useFlutter.setValue(which == 1)
                dialog.dismiss()
            }
            .show()
    }
}
