/*
 * Holds the UI state of a calendar book detail page as a data class of mutable fields, and derives
 * from it what the page shows: the action button, the menu, the creator row, the title and the
 * subscriber text. Updates go through modify, which changes a copy so the previous state object
 * stays as it was. Most derived answers build on three checks: role, isSubscribing, and
 * getEffectivePermission. getEffectivePermission merges 1 into sharedPermission while the book is
 * being subscribed. Permission rules themselves are delegated to CalendarBookPermissionHelper.
 */
package com.tencent.wework.enterprise.todo.detail

import android.graphics.drawable.Drawable
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import unnamed.CalendarBookPermissionHelper
import unnamed.DrawableIds2
import unnamed.StringResources
import unnamed.WwImageSpan
import unnamed.WwSpan

/**
 * 日程本详情页的状态
 */
data class CalendarBookDetailState(
        /**
         * 初始化标志位
         */
        var initialized: Boolean = false,

        /**
         * 当前页面是否有网络异常
         */
        var networkException: Boolean = false,

        /**
         * 网络异常提示信息
         */
        var networkExceptionMessage: String = "",

        var role: CalendarBookRole = CalendarBookRole.SUBSCRIBER,

        /**
         * 日程本颜色
         */
        var color: Int = 0,

        /**
         * 日程本名字
         */
        var title: CharSequence = "",

        /**
         * 日程本描述
         */
        var description: CharSequence = "",

        var sharedPermission: Int = 1,

        /**
         * 是否设置为全员公开日程本
         */
        var calendarPublic: Boolean = false,

        /**
         * 是否对全公司公开
         */
        var corpPublic: Boolean = false,

        /**
         * 订阅人数
         */
        var subscribeNumber: Int = 0,

        /**
         * 创建者的vid
         */
        var creatorVID: Long = 0,

        /**
         * 是否已经订阅当前日程本
         */
        var subscribed: Boolean = false,

        /**
         * 是否需要显示颜色修改指引提示
         */
        var colorModificationGuide: Boolean = false,

        /**
         * 是否在公司企业日程本的订阅范围内
         */
        var inPublicRange: Boolean = false,

        /**
         * 是否是个人默认日程本
         */
        var initialCalendarBook: Boolean = false,

        /**
         * 是否是个人同步过来的日程本
         */
        var syncedCalendarBook: Boolean = false,

        /**
         * 进来前的日程本来源
         */
        var calendarBookFromType: Int = 2,

        /**
         * 是否做过变更
         */
        var modified: Boolean = false,

        /**
         * 该日程本对应的账号名称
         */
        var accountName: String = "",

        /**
         * 该日程本下日程的数量
         */
        var scheduleEventNumber: Int = 0,

        /**
         * 日程本是否不存在
         */
        var calendarNotExisted: Boolean = false
) {

    /**
     * Button offered for the current role and subscription state, as chosen by getButtonAction.
     */
    enum class ButtonAction {
        NONE,
        EXIT,
        SUBSCRIBE,
        UN_SUBSCRIBE
    }

    /**
     * 复制当前状态，在副本上执行block后返回该副本
     */
    fun modify(block: CalendarBookDetailState.() -> Unit): CalendarBookDetailState {
        // copy() is a shallow data-class copy, so the block changes only the copy's fields while
        // CharSequence values stay shared by reference.
        val newPresent = copy()
        newPresent.block()
        return newPresent
    }

    fun isManager(): Boolean {
        // A creator is always a manager. A sharer is one only when the effective permission equals
        // 4, and a subscriber never is, because hasFullSharePermission requires the SHARER role.
        return role == CalendarBookRole.CREATOR || hasFullSharePermission()
    }

    fun isShareable(): Boolean {
        // Only books with calendarPublic set can be shared. Past that check, subscribers are
        // refused, a sharer defers to canShare on the effective permission, and the creator is
        // allowed.
        if (!calendarPublic) {
            return false
        }
        if (role == CalendarBookRole.SUBSCRIBER) {
            return false
        }
        return if (role == CalendarBookRole.SHARER) {
            CalendarBookPermissionHelper.Companion.canShare(getEffectivePermission())
        } else {
            role == CalendarBookRole.CREATOR
        }
    }

    fun isSharer(): Boolean {
        return role == CalendarBookRole.SHARER
    }

    fun isSubscribing(): Boolean {
        // An explicit subscription or membership in the company public range each count, and this
        // drives both the button choice and the permission merge.
        return subscribed || inPublicRange
    }

    fun isPlainSubscriber(): Boolean {
        return role == CalendarBookRole.SUBSCRIBER && !isSubscribing()
    }

    fun isPublicForOthers(): Boolean {
        return role != CalendarBookRole.SUBSCRIBER && calendarPublic
    }

    fun canSubscribe(): Boolean {
        return getButtonAction() == ButtonAction.SUBSCRIBE
    }

    fun hasDescription(): Boolean {
        return description.isNotEmpty()
    }

    fun hasFullSharePermission(): Boolean {
        // Compares the effective permission, so for a subscribing sharer it is the merged value,
        // not sharedPermission alone, that must equal 4.
        return role == CalendarBookRole.SHARER && getEffectivePermission() == 4
    }

    /**
     * 获取订阅人数的文字描述
     */
    fun getSubscribeText(): CharSequence {
        // With corpPublic set the count is ignored. Otherwise, for example, subscribeNumber 5 is
        // formatted into the count string, while 0 or a negative count gives the no-colleague
        // text.
        if (corpPublic) {
            return WwUtil.getStringRes(StringResources.calendar_company_have_subscribed)
        }
        return if (subscribeNumber > 0) {
            WwUtil.formatStringRes(StringResources.calendar_subscribe_number, subscribeNumber)
        } else {
            WwUtil.getStringRes(StringResources.calendar_no_colleague_subscription)
        }
    }

    /**
     * Recomputed on every read, so it follows later changes to corpPublic and subscribeNumber.
     */
    val subscribeDescription: CharSequence
        get() = getSubscribeText()

    fun isPublicManager(): Boolean {
        if (!calendarPublic) {
            return false
        }
        return isManager()
    }

    fun getDisplayTitle(): CharSequence {
        // Falls back from title to accountName to the default title string, each step taken only
        // when the value before it is empty.
        var calendarBookText: CharSequence = title
        if (calendarBookText.isEmpty()) {
            calendarBookText = accountName
        }

        if (calendarBookText.isEmpty()) {
            calendarBookText = WwUtil.getStringRes(StringResources.calendar_default_title)
        }

        if (!isManager()) {
            return calendarBookText
        }

        // Managers get an edit icon, bounded to a 16dp square, appended as an image span after the
        // name.
        val manageDrawable: Drawable = WwUtil.getDrawableSafe(DrawableIds2.edit_day)
        manageDrawable.setBounds(0, 0, dpToPx(16), dpToPx(16))
        return WwSpan(calendarBookText).append("", WwImageSpan(manageDrawable, -100, 8, 8))
    }

    /**
     * Initial and synced books stay undeletable even for managers.
     */
    fun isDeletable() = isManager() && !initialCalendarBook && !syncedCalendarBook

    enum class CreatorViewType {
        NONE,
        CREATOR,
        CREATOR_AND_PERMISSION
    }

    fun getCreatorViewType(): CreatorViewType {
        // Managers see no creator row. For the rest, a sharer gets CREATOR_AND_PERMISSION and a
        // subscriber gets CREATOR.
        if (isManager()) {
            return CreatorViewType.NONE
        }

        return if (role == CalendarBookRole.CREATOR || role == CalendarBookRole.SHARER) {
            CreatorViewType.CREATOR_AND_PERMISSION
        } else {
            CreatorViewType.CREATOR
        }
    }

    enum class MenuType {
        NONE,
        MORE,
        SHARE
    }

    fun getButtonAction(): ButtonAction {
        return when (role) {
            CalendarBookRole.CREATOR -> ButtonAction.NONE
            CalendarBookRole.SHARER -> ButtonAction.EXIT
            CalendarBookRole.SUBSCRIBER -> {
                // Subscribers get subscribe when not subscribing, unsubscribe when explicitly
                // subscribed, and no button when only in public range.
                if (!isSubscribing()) {
                    ButtonAction.SUBSCRIBE
                } else if (subscribed) {
                    ButtonAction.UN_SUBSCRIBE
                } else {
                    ButtonAction.NONE
                }
            }
        }
    }

    fun getMenuType(): MenuType {
        // isSpecialSource is checked first, so it hides the menu whatever the role. Managers get
        // MORE only when they are a sharer or the book is deletable, so a creator of an initial or
        // synced book gets NONE. Among non-managers only subscribers get SHARE, so a sharer
        // without full permission gets NONE.
        return if (isSpecialSource()) {
            MenuType.NONE
        } else if (isManager()) {
            if (isSharer() || isDeletable()) {
                MenuType.MORE
            } else {
                MenuType.NONE
            }
        } else {
            when (role) {
                CalendarBookRole.SUBSCRIBER -> MenuType.SHARE
                else -> MenuType.NONE
            }
        }
    }

    /**
     * 订阅中的日程本在共享权限上合并权限1
     */
    fun getEffectivePermission(): Int {
        // The stored sharedPermission is never changed here; the merged value is computed on each
        // call.
        return if (isSubscribing()) {
            CalendarBookPermissionHelper.Companion.mergePermission(sharedPermission, 1)
        } else {
            sharedPermission
        }
    }

    /**
     * Because the text comes from the effective permission, subscribing can change what is shown
     * without sharedPermission changing.
     */
    fun getPermissionText(): CharSequence =
            CalendarBookPermissionHelper.Companion.permissionToText(getEffectivePermission())

    /**
     * 来源类型为3时不显示菜单
     */
    fun isSpecialSource(): Boolean {
        return calendarBookFromType == 3
    }
}
