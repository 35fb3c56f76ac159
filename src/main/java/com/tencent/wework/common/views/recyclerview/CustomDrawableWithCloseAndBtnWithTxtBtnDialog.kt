package com.tencent.wework.common.views.recyclerview

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable

/**
 * A dialog with a picture, its message, one main button (told as the neutral one) and, below it, a text button
 * (the skip text; none when empty) that runs its own action; it closes on the close mark (cancelable).
 */
object CustomDrawableWithCloseAndBtnWithTxtBtnDialog {
    @JvmStatic
    fun show(
        context: Context, title: CharSequence?, message: CharSequence?, subTitle: CharSequence?, positive: CharSequence?,
        negative: CharSequence?, mainButton: CharSequence?, image: Drawable?, imageUrl: String?,
        onCancel: DialogInterface.OnCancelListener?, listener: DialogInterface.OnClickListener?, cancelable: Boolean,
        textButton: CharSequence?, onTextButton: (() -> Unit)?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(image)
            .setCancelable(cancelable).setOnCancelListener(onCancel)
            .setNeutralButton(mainButton) { dialog, which -> listener?.onClick(dialog, which) }
        if (!textButton.isNullOrEmpty()) {
            builder.setNegativeButton(textButton) { _, _ -> onTextButton?.invoke() }
        }
        return builder.show()
    }
}
