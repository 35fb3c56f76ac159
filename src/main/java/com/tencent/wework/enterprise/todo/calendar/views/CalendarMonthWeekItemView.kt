package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback
import com.tencent.weworklocal.foundation.callback.IGetUserCallback
import com.tencent.weworklocal.foundation.model.User
import unnamed.ByteStringUtil
import unnamed.CalendarApi
import unnamed.CalendarBook
import unnamed.CalendarDetailUtil
import unnamed.CalendarPrefs
import unnamed.ColorIds
import unnamed.DrawableIds2
import unnamed.LayoutIds
import unnamed.MoreListener
import unnamed.StringResources
import unnamed.UserService
import unnamed.ViewIds2
import unnamed.WwLog

/**
 * One row of a calendar account list, showing the account name, a show/hide icon tinted with the
 * calendar color, an optional more icon, a divider and a share-info line. Call setData first:
 * refresh returns early while ownerAccount is null, and setData calls refresh as its last step.
 */
class CalendarMonthWeekItemView : RelativeLayout {
    /**
     * Each constructor runs initView, so the row layout is inflated into this view however it is
     * created.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private val tag = "CalendarMonthWeekItemView"

    private var moreListener: MoreListener? = null
    /**
     * showIcon and hideIcon are built in setData from the resolved calendar color and stay null
     * until then, so refresh or a click before setData would set a null image.
     */
    private var showIcon: Drawable? = null
    private var hideIcon: Drawable? = null
    private var ownerAccount: String? = null
    private var accountName: String? = null
    /**
     * Holds the folder last delivered to refresh's mail callback, and null when the callback
     * delivers none.
     */
    private var folder: WwCalendarProtocol.CalendarFolder? = null
    private var accountInfo: WwCalendarProtocol.CalendarAccountInfo? = null
    /**
     * When true, a mail-type row takes the CalendarPrefs path in refresh instead of fetching a
     * folder, and the more icon stays hidden.
     */
    private var thirdPartyMail: Boolean = false
    /**
     * Decoded as UTF-8 from detail.calId in setData, and null when setData gets no detail.
     */
    var calId: String? = null
    /**
     * Compared with systemType and mailType to choose the click behavior, the refresh path and
     * whether share info is loaded.
     */
    private var type: Int = CalendarBook.ResultType.defaultType()
    /**
     * Fills the share-info text asynchronously. It reads the stored type, so it must run after
     * setData assigns type. Text and visibility change only when a user lookup returns a result.
     * When the lookup fails, the text keeps whatever it held before.
     */
    private fun setShareInfo(detail: CalendarCgi.CalendarDetail?) {
        if (CalendarApi.shouldSkip(detail)) {
            return
        }
        if (type == CalendarBook.ResultType.systemType()) {
            return
        }
        if (detail == null) {
            return
        }
        if (CalendarDetailUtil.isSharedDetail(detail)) {
            // For a shared calendar, only the creator is looked up, and a null user leaves the row
            // unchanged.
            UserService.getInstance().getUserByIdWithScene(detail!!.createVid, 4, 0L, object : IGetUserCallback {
                override fun onResult(errorCode: Int, user: User?) {
                    if (user != null) {
                        updateDetailVisibility(detail)
                        findViewById<ConfigurableTextView>(ViewIds2.shareInfoText).text = WwUtil.formatStringRes(StringResources.sharedByCreator, user.displayName)
                    }
                }
            })
        } else {
            // Without a shares list, no lookup runs, so a reused row keeps its previous share
            // text.
            if (detail.shares == null) {
                return
            }
            // Ids are copied in shares order, so users[0] and users[1] below are the first two
            // users in the order the service returns them.
            val shareVids = LongArray(detail.shares!!.size)
            for (i in detail.shares!!.indices) {
                shareVids[i] = detail.shares[i]!!.vid
            }
            UserService.getInstance().getUserByIdWithScene(shareVids, 4, 0L, object : IGetUserByIdCallback {
                override fun onResult(errorCode: Int, users: Array<User>) {
                    if (!WwUtil.isEmptyArray(users)) {
                        updateDetailVisibility(detail)
                        // For example, three returned users give the many-form text with the first
                        // two names and the count 3.
                        when (users.size) {
                            1 -> {
                                findViewById<ConfigurableTextView>(ViewIds2.shareInfoText).text = WwUtil.formatStringRes(StringResources.sharedWithOne, users[0].displayName)
                            }
                            2 -> {
                                findViewById<ConfigurableTextView>(ViewIds2.shareInfoText).text = WwUtil.formatStringRes(StringResources.sharedWithTwo, users[0].displayName, users[1].displayName)
                            }
                            else -> {
                                findViewById<ConfigurableTextView>(ViewIds2.shareInfoText).text = WwUtil.formatStringRes(StringResources.sharedWithMany, users[0].displayName, users[1].displayName, users.size)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Replaces any layout params with full width and a fixed 60dp height before inflating the row.
     */
    fun initView() {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WwUtil.dpToPxInt(60f))
        View.inflate(context, LayoutIds.calendarMonthWeekItem, this)
        setBackgroundColor(getColor2(ColorIds.itemBackground))
    }

    /**
     * Toggles the account in CalendarPrefs and swaps the icon to match: an enabled account is
     * removed and shows hideIcon, a disabled one is added and shows showIcon. isFromSystem is
     * passed through to every CalendarPrefs call.
     */
    fun onShowHideClicked(ownerAccount: String, isFromSystem: Boolean) {
        if (CalendarPrefs.isAccountEnabled(ownerAccount, isFromSystem)) {
            findViewById<ImageView>(ViewIds2.showHideIcon).setImageDrawable(hideIcon)
            CalendarPrefs.removeAccount(ownerAccount, isFromSystem)
            WwLog.logInfo(tag, "onShowHideClicked - hide: $ownerAccount - $accountName isFromSystem: $isFromSystem")
        } else {
            CalendarPrefs.addAccount(ownerAccount, isFromSystem)
            findViewById<ImageView>(ViewIds2.showHideIcon).setImageDrawable(showIcon)
            WwLog.logInfo(tag, "onShowHideClicked - show: $ownerAccount - $accountName isFromSystem: $isFromSystem")
        }
    }

    /**
     * Syncs the show/hide icon with stored state. A mail row that is not third-party asks
     * CalendarApi for the account folder and shows showIcon only for a non-null folder that is not
     * shielded. That row changes nothing if accountInfo is null. Every other row reads
     * CalendarPrefs, treating the system type as isFromSystem.
     */
    fun refresh() {
        if (ownerAccount == null) return
        if (type == CalendarBook.ResultType.mailType() && !thirdPartyMail) {
            val info = accountInfo
            if (info != null) {
                // The callback may run later, so the icon reflects the folder state whenever it
                // arrives rather than at the time of this call.
                CalendarApi.fetchAccountFolder(ByteStringUtil.bytesToString(info.accountId), ownerAccount!!, object : CalendarApi.Companion.AccountFolderCallback {
                    override fun onAccountFolder(info: WwCalendarProtocol.CalendarAccountInfo?, folder: WwCalendarProtocol.CalendarFolder?) {
                        this@CalendarMonthWeekItemView.folder = folder
                        if (folder != null) {
                            WwLog.logInfo(tag, "refresh - mail:  $ownerAccount - $accountName - show:${!folder.isShielded}")
                            if (folder.isShielded) {
                                findViewById<ImageView>(ViewIds2.showHideIcon).setImageDrawable(hideIcon)
                            } else {
                                findViewById<ImageView>(ViewIds2.showHideIcon).setImageDrawable(showIcon)
                            }
                        } else {
                            findViewById<ImageView>(ViewIds2.showHideIcon).setImageDrawable(hideIcon)
                        }
                    }
                })
            }
        } else {
            if (CalendarPrefs.isAccountEnabled(ownerAccount!!, type == CalendarBook.ResultType.systemType())) {
                WwLog.logInfo(tag, "refresh :  $ownerAccount - $accountName - $type - show")
                findViewById<ImageView>(ViewIds2.showHideIcon).setImageDrawable(showIcon)
            } else {
                WwLog.logInfo(tag, "refresh :  $ownerAccount - $accountName - $type -  hide")
                findViewById<ImageView>(ViewIds2.showHideIcon).setImageDrawable(hideIcon)
            }
        }
    }

    /**
     * Shows the share-info line for external, read-only or non-primary calendars. Otherwise the
     * line is shown only when hasLongBits reports the 8L mask in detail.flag. A null detail
     * reaching this branch uses flag 0.
     */
    fun updateDetailVisibility(detail: CalendarCgi.CalendarDetail?) {
        if (CalendarApi.isExternal(detail) || CalendarApi.isReadOnly(detail) || !CalendarApi.isPrimary(detail)
        ) {
            findViewById<ConfigurableTextView>(ViewIds2.shareInfoText).visibility = View.VISIBLE
        } else {
            if (WwUtil.hasLongBits(detail?.flag ?: 0L, 8L)) {
                findViewById<ConfigurableTextView>(ViewIds2.shareInfoText).visibility = View.VISIBLE
            } else {
                findViewById<ConfigurableTextView>(ViewIds2.shareInfoText).visibility = View.GONE
            }
        }
    }

    /**
     * Order matters here: type is stored before setShareInfo reads it, and ownerAccount,
     * accountInfo and both icons are set before the closing refresh.
     */
    fun setData(ownerAccount: String, accountName: String?, color: Int, detail: CalendarCgi.CalendarDetail?,
                type: Int, info: WwCalendarProtocol.CalendarAccountInfo? = null, isLastOne: Boolean, isThirdPartyMail: Boolean = false) {
        this.thirdPartyMail = isThirdPartyMail
        val showIconFlag = (type != CalendarBook.ResultType.systemType())
        val isFromSystem = (type == CalendarBook.ResultType.systemType())
        calId = detail?.calId?.toUtf8String()
        this.type = type
        // One color resolved per type tints both icons, so show and hide share the calendar's
        // color.
        val finalCalendarColor = CalendarApi.resolveColor(color, type)
        setShareInfo(detail)
        this.accountInfo = info
        findViewById<ImageView>(ViewIds2.moreIcon).visibility =
            if (showIconFlag && !isThirdPartyMail) View.VISIBLE else View.GONE
        this.ownerAccount = ownerAccount
        this.accountName = accountName
        showIcon = WwUtil.getDrawableWithDefaultTint(DrawableIds2.calendarShowIcon, finalCalendarColor)
        hideIcon = WwUtil.getDrawableWithDefaultTint(DrawableIds2.calendarHideIcon, finalCalendarColor)

        // On non-system rows the icon toggles visibility and a tap on the row goes to moreListener
        // with this detail. On system rows a tap anywhere on the row toggles.
        if (showIconFlag) {
            findViewById<ImageView>(ViewIds2.showHideIcon).setOnClickListener {
                onShowHideClicked(ownerAccount, isFromSystem)
            }
            setOnClickListener {
                // The listener is read at click time, so setMoreListener may be called before or
                // after setData.
                moreListener?.onMoreClick(detail)
            }
        } else {
            setOnClickListener {
                onShowHideClicked(ownerAccount, isFromSystem)
            }
        }

        // Only the last row hides its divider. Other rows set it back to visible, because a reused
        // row may have hidden it earlier.
        if (isLastOne) {
            findViewById<View>(ViewIds2.divider).visibility = View.GONE
        } else {
            findViewById<View>(ViewIds2.divider).visibility = View.VISIBLE
        }
        findViewById<ConfigurableTextView>(ViewIds2.accountNameText).text = accountName

        // Runs last because it needs the owner, type, icons and account info assigned above.
        refresh()
    }

    fun setMoreListener(lisenter: MoreListener?) {
        moreListener = lisenter
    }

}
