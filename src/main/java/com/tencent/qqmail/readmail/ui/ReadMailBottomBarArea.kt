/*
 * Builds and manages the read-mail bottom bar. On construction, the init block creates a
 * QMBottomBar and adds seven text buttons, each placed in the slot given by its VIEW_ITEM ordinal.
 * Later calls look the buttons up by that same ordinal to change their visibility, enabled state,
 * clickability and click listeners, so the enum order and the slot indices must stay in step. The
 * loops stop before RELOAD's ordinal (7), so they cover DELETE through MORE.
 */
package com.tencent.qqmail.readmail.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.utilities.ui.QMImageButton
import com.tencent.qqmail.view.QMBottomBar
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.getTintedDrawable
import unnamed.ColorRes5
import unnamed.DrawableRes3
import unnamed.IdRes3
import unnamed.StringRes7

class ReadMailBottomBarArea(context: Context) {

    /**
     * Entry order matters because each ordinal is both the slot passed to addTextBottomBarButton
     * and the index used for lookups. RELOAD and VERIFY get no buttons, and RELOAD's ordinal
     * bounds every loop.
     */
    enum class VIEW_ITEM {
        DELETE, EDIT, SHARE, COMPOSE, MARK, CLOCK, MORE, RELOAD, VERIFY
    }

    /**
     * Assigned only in initBottomBar, which runs from init, so reading it is safe only after
     * construction.
     */
    lateinit var bottomBar: QMBottomBar

    // 禁用所有按钮
    fun disableAllButtons() {
        // Visits indices 0 to 6, which is DELETE through MORE.
        for (i in 0 until VIEW_ITEM.RELOAD.ordinal) {
            val itemView = bottomBar.getBottomBarButton(i)
            // A null lookup or a view of another type fails both is checks and is left unchanged.
            if (itemView is QMImageButton || itemView is TextView) {
                itemView.isEnabled = false
            }
        }
    }

    // 设置按钮的启用状态
    fun setButtonsEnabled(enabled: Boolean) {
        for (i in 0 until VIEW_ITEM.RELOAD.ordinal) {
            val itemView = bottomBar.getBottomBarButton(i)
            if (itemView is QMImageButton || itemView is TextView) {
                itemView.isEnabled = enabled
            }
        }
    }

    // 根据邮件状态设置按钮的启用状态
    fun setButtonsEnabledForMail(enabled: Boolean, isEML: Boolean) {
        for (i in 0 until VIEW_ITEM.RELOAD.ordinal) {
            val itemView = bottomBar.getBottomBarButton(i)
            if (itemView is QMImageButton || itemView is TextView) {
                // DELETE follows isEML rather than enabled: with enabled=true and isEML=true,
                // DELETE ends off and the other six buttons end on.
                if (i == VIEW_ITEM.DELETE.ordinal) {
                    itemView.isEnabled = !isEML
                } else {
                    itemView.isEnabled = enabled
                }
            }
        }
    }

    // 添加底部栏按钮
    fun addBottomBarButtons() {
        var tmpDrawable: Drawable?
        var tmpTextView: TextView

        // The color is resolved once and tints every icon, so all seven buttons share it.
        val normalColor = ColorRes5.bottomBarIcon.getColor2()

        // 删除按钮
        tmpDrawable = DrawableRes3.iconDelete.getTintedDrawable(normalColor)
        // The ordinal chosen here is the slot that later getBottomBarButton(VIEW_ITEM.X.ordinal)
        // calls read back. The id also lets the view be found by view id.
        tmpTextView = bottomBar.addTextBottomBarButton(VIEW_ITEM.DELETE.ordinal, StringRes7.delete, tmpDrawable)
        tmpTextView.id = IdRes3.deleteButton
        tmpTextView.contentDescription = WwUtil.getStringRes(StringRes7.delete)

        // 编辑按钮
        tmpDrawable = DrawableRes3.iconEdit.getTintedDrawable(normalColor)
        tmpTextView = bottomBar.addTextBottomBarButton(VIEW_ITEM.EDIT.ordinal, StringRes7.edit, tmpDrawable)
        tmpTextView.id = IdRes3.editButton

        // 分享按钮
        tmpDrawable = DrawableRes3.iconShare.getTintedDrawable(normalColor)
        tmpTextView = bottomBar.addTextBottomBarButton(VIEW_ITEM.SHARE.ordinal, StringRes7.share, tmpDrawable)
        tmpTextView.id = IdRes3.shareButton
        tmpTextView.contentDescription = WwUtil.getStringRes(StringRes7.share)

        // 回复按钮
        tmpDrawable = DrawableRes3.iconReply.getTintedDrawable(normalColor)
        tmpTextView = bottomBar.addTextBottomBarButton(VIEW_ITEM.COMPOSE.ordinal, StringRes7.reply, tmpDrawable)
        tmpTextView.id = IdRes3.replyButton
        tmpTextView.contentDescription = WwUtil.getStringRes(StringRes7.reply)

        // 标记按钮
        tmpDrawable = DrawableRes3.iconFlag.getTintedDrawable(normalColor)
        tmpTextView = bottomBar.addTextBottomBarButton(VIEW_ITEM.MARK.ordinal, StringRes7.flag, tmpDrawable)
        tmpTextView.id = IdRes3.flagButton
        tmpTextView.contentDescription = WwUtil.getStringRes(StringRes7.flag)

        // 定时按钮
        tmpDrawable = DrawableRes3.iconClockSend.getTintedDrawable(normalColor)
        tmpTextView = bottomBar.addTextBottomBarButton(VIEW_ITEM.CLOCK.ordinal, StringRes7.clockSend, tmpDrawable)
        tmpTextView.id = IdRes3.clockSendButton
        tmpTextView.contentDescription = WwUtil.getStringRes(StringRes7.clockSend)

        // 更多按钮
        tmpDrawable = DrawableRes3.iconMore.getTintedDrawable(normalColor)
        tmpTextView = bottomBar.addTextBottomBarButton(VIEW_ITEM.MORE.ordinal, StringRes7.more, tmpDrawable)
        tmpTextView.id = IdRes3.moreButton
        tmpTextView.contentDescription = WwUtil.getStringRes(StringRes7.more)
    }

    /**
     * Calling this again replaces bottomBar with a new bar, while a view returned earlier by
     * getBottomBarView still refers to the old one.
     */
    fun initBottomBar(context: Context) {
        bottomBar = QMBottomBar(context)
        addBottomBarButtons()
    }

    // 根据邮件类型更新按钮状态
    fun updateForMailType(mMailType: Int, isEML: Boolean, mail: Mail?) {
        val markView = bottomBar.getBottomBarButton(VIEW_ITEM.MARK.ordinal)
        val replyView = bottomBar.getBottomBarButton(VIEW_ITEM.COMPOSE.ordinal)
        val editView = bottomBar.getBottomBarButton(VIEW_ITEM.EDIT.ordinal)
        val clockView = bottomBar.getBottomBarButton(VIEW_ITEM.CLOCK.ordinal)
        val moreView = bottomBar.getBottomBarButton(VIEW_ITEM.MORE.ordinal)

        // 邮件类型 1、2、5 只显示编辑按钮
        if (mMailType == 1 || mMailType == 2 || mMailType == 5) {
            markView.visibility = View.GONE
            replyView.visibility = View.GONE
            editView.visibility = View.VISIBLE
            clockView.visibility = View.GONE
            moreView.visibility = View.GONE
        } else {
            replyView.visibility = View.VISIBLE
            moreView.visibility = View.VISIBLE
            markView.visibility = View.GONE
            editView.visibility = View.GONE
            clockView.visibility = View.GONE
        }

        // Elvis binds tighter than &&, so a null mail or a null status gives false, and the result
        // is true only for type 1 with a status that reports local.
        val isLocalMail = mMailType == 1 && mail?.status?.isLocalMail() ?: false

        if (isLocalMail) {
            // All buttons are enabled first (DELETE per isEML), then SHARE and reply are turned
            // off. Swapping these steps would re-enable the two buttons.
            setButtonsEnabledForMail(true, isEML)
            bottomBar.getBottomBarButton(VIEW_ITEM.SHARE.ordinal)?.isEnabled = false
            bottomBar.getBottomBarButton(VIEW_ITEM.COMPOSE.ordinal)?.isEnabled = false
        } else {
            setButtonsEnabledForMail(true, isEML)
        }
    }

    // 启用除删除按钮外的所有按钮
    fun enableButtonsExceptDelete() {
        for (i in 0 until VIEW_ITEM.RELOAD.ordinal) {
            val itemView = bottomBar.getBottomBarButton(i)
            if (itemView is QMImageButton || itemView is TextView) {
                // Index 0 (DELETE) gets false and indices 1 to 6 get true, whatever their state
                // was before.
                itemView.isEnabled = i != VIEW_ITEM.DELETE.ordinal
            }
        }
    }

    // 设置按钮点击监听器
    fun setItemClickListener(viewItem: VIEW_ITEM, onClickListener: View.OnClickListener?) {
        // RELOAD and VERIFY have no slots, so listeners passed for them are dropped.
        if (viewItem.ordinal < VIEW_ITEM.RELOAD.ordinal) {
            bottomBar.setOnClickListener(viewItem.ordinal, onClickListener)
        }
    }

    // 设置按钮是否可点击
    fun setItemClickable(viewItem: VIEW_ITEM, clickable: Boolean) {
        // Changes clickability only; the enabled state set by the loops above is left as it is.
        bottomBar.getBottomBarButton(viewItem.ordinal).isClickable = clickable
    }

    // 根据按钮类型设置点击监听器
    fun setClickListenerIfSupported(viewItem: VIEW_ITEM?, onClickListener: View.OnClickListener) {
        // A null viewItem, RELOAD and VERIFY fall into the empty else branch, and the seven listed
        // entries go on to setItemClickListener.
        when (viewItem) {
            VIEW_ITEM.SHARE, VIEW_ITEM.MARK, VIEW_ITEM.COMPOSE, VIEW_ITEM.EDIT, VIEW_ITEM.CLOCK, VIEW_ITEM.DELETE, VIEW_ITEM.MORE -> setItemClickListener(viewItem, onClickListener)
            else -> {}
        }
    }

    fun getBottomBarView(): View {
        return bottomBar
    }

    // 隐藏底部栏
    fun hideBottomBar(valueAnimator: ValueAnimator?) {
        // GONE removes the bar from layout space, and the child buttons keep their own visibility
        // for the next show.
        bottomBar.visibility = View.GONE
    }

    // 显示底部栏
    fun showBottomBar(valueAnimator: ValueAnimator?) {
        bottomBar.visibility = View.VISIBLE
    }

    companion object {}

    /**
     * Runs after the constructor parameters are bound, so bottomBar and its buttons exist before
     * any caller gets the object.
     */
    init {
        initBottomBar(context)
    }
}
