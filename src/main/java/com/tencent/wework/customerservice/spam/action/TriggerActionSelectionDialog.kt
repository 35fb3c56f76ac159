/*
 * Defines the four actions a rule can take, each with a stable id and a title, and a dialog for
 * picking one. newInstance stores the current id in the fragment arguments. onCreateDialog reads
 * it back, shows every type as a single-choice list, reports the tapped type's id to the host
 * activity, and closes.
 */
package com.tencent.wework.customerservice.spam.action

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** What a rule does to the member who breaks it. */
enum class TriggerActionType(val id: Int, val title: String) {
    WARNING_ONLY(1, "Warn only"),
    EXIT_ONLY(2, "Remove from the group"),
    EXIT_AND_WARNING(3, "Warn and remove"),
    EXIT_AFTER_WARNING_TIMES(4, "Remove after three warnings");

    companion object {
        @JvmStatic
        fun fromId(id: Int): TriggerActionType? = values().firstOrNull { it.id == id }
    }
}

/** Picks the action of a rule; the screen that shows it hears the pick. */
class TriggerActionSelectionDialog : DialogFragment() {
    interface OnActionSelectedListener {
        fun onActionSelected(currentSelectionId: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val current = TriggerActionType.fromId(requireArguments().getInt(ARG_ID))
        val types = TriggerActionType.values()
        // An id that matches no type makes current null, so indexOf gives -1 and no item starts
        // checked. A tap at which = 3 reports id 4, but only when the host activity implements
        // OnActionSelectedListener.
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(types.map { it.title }.toTypedArray(), types.indexOf(current)) { dialog, which ->
                (activity as? OnActionSelectedListener)?.onActionSelected(types[which].id)
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        private const val ARG_ID = "current_id"

        /**
         * The id goes into the arguments Bundle rather than a field, so a recreated fragment can
         * still read it in onCreateDialog.
         */
        @JvmStatic
        fun newInstance(id: Int) = TriggerActionSelectionDialog().apply { arguments = Bundle().apply { putInt(ARG_ID, id) } }
    }
}
