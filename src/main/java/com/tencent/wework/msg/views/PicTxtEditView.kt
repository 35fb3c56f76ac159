package com.tencent.wework.msg.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.common.views.ConfigurableEditText
import unnamed.DrawableRes5

/**
 * The pic-txt editor that slides over a message list: a back and a more button on top, the input
 * (text with pictures and emojis), and below it the emoji, album and send buttons.
 */
class PicTxtEditView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface Callback {
        fun onMoreClick()
        fun onBackClick()
        fun onEmojiClick()
        fun onAlbumClick()
        fun onSendClick()
    }

    private var callback: Callback? = null
    private val inputEditText: ConfigurableEditText?
    private val emojiButton: ImageView
    private val sendButton: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.pic_txt_edit_view, this)
        inputEditText = findViewById(R.id.pic_txt_input)
        emojiButton = findViewById<ImageView>(R.id.pic_txt_emoji)!!
        sendButton = findViewById<TextView>(R.id.pic_txt_send)!!
        findViewById<ImageView>(R.id.pic_txt_back)?.setOnClickListener { callback?.onBackClick() }
        findViewById<ImageView>(R.id.pic_txt_more)?.setOnClickListener { callback?.onMoreClick() }
        findViewById<ImageView>(R.id.pic_txt_album)?.setOnClickListener { callback?.onAlbumClick() }
        emojiButton.setOnClickListener { callback?.onEmojiClick() }
        sendButton.setOnClickListener { callback?.onSendClick() }
    }

    fun getInputEditText(): ConfigurableEditText? = inputEditText

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** Off while a send is under way, so one text is not sent twice. */
    fun setSendButtonEnabled(enabled: Boolean) {
        sendButton.isEnabled = enabled
    }

    /** The keyboard style (the emoji panel is open, a tap goes back to the keyboard) or the emoji style. */
    fun setEmojiButtonState(isKeyboardStyle: Boolean) {
        emojiButton.setImageResource(
            if (isKeyboardStyle) DrawableRes5.expression_panel_opened_icon else DrawableRes5.expression_panel_closed_icon
        )
    }
}
