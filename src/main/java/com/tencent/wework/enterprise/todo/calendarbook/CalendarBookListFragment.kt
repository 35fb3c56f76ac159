/*
 * Shows the user's calendar books and lets them pick one, in a fragment hosted by
 * BaseContentActivity. The books come from CalendarBookRepository through CalendarBookViewModel.
 * createCells filters them and puts them in group order, and each CalendarBookCell draws its
 * title, color dot, check mark and group header. The selected book is kept in detail:
 * readIntentArgs seeds it, every cell compares itself against it, and a click replaces it. When
 * fromType is 0 a click saves the book as the default through CalendarPrefs; any other value sends
 * the book back as the activity result. readIntentArgs must run before super.initData, so fromType
 * and detail are set before any cells are built.
 */
package com.tencent.wework.enterprise.todo.calendarbook

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import com.google.protobuf.nano.MessageNano
import com.tencent.wecomponent.MK
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.resString
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.login.api.IAccount
import unnamed.BaseRepository
import unnamed.ByteStringUtil
import unnamed.CalendarApiImpl
import unnamed.CalendarBookRepository
import unnamed.CalendarPrefs
import unnamed.CalendarTitleHelper
import unnamed.CellUtils
import unnamed.CellViewHolder
import unnamed.ColorIds
import unnamed.DialogHelper
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.ListCell
import unnamed.StringResources
import unnamed.TextEllipsizer
import unnamed.ThreadUtil
import unnamed.TitleCallback
import unnamed.TopBarTheme
import unnamed.ViewIds
import unnamed.WrapCalendarDetail
import unnamed.WwLog

/**
 * 日程本选择列表：fromType 为 0 时点击即设置默认日程本，否则将选中的日程本返回给上一页面
 */
class CalendarBookListFragment : EasyListFragment<String, ArrayList<WrapCalendarDetail>>(), TopBarView.TopBarButtonListener {
    val logTag = "CalendarBookListFragment"
    /**
     * The currently selected book. It starts from EXTRA_CAL_BOOK, and handleItemClick replaces it.
     * A cell shows the check mark only when both its calId string and its accountId equal this
     * book's.
     */
    var detail: WrapCalendarDetail? = null
    /**
     * This is null when the host is not a SuperActivity, because it is read through a safe-call
     * chain. initTopBar and handleItemClick treat null like any non-zero value
     * (return-the-selection mode), while createCells only special-cases 0 and 1.
     */
    var fromType: Int? = 0
        private set
    var mailAccountId: String? = null
        private set
    var mailName: String? = null
        private set
    var hasAttendee = false
        private set
    var hasAttachment = false
        private set
    /**
     * The value 2 lasts only until readIntentArgs runs; that method falls back to -1 when the
     * extra is missing.
     */
    var accountType = 2
        private set
    var mailType = 0
        private set
    var eventType = 0
        private set

    /**
     * Every intent read goes through this method, so a host that is not a SuperActivity leaves all
     * arguments at their fallbacks and leaves detail null.
     */
    fun getSuperActivity(): SuperActivity? {
        return if (activity is SuperActivity) activity as SuperActivity else null
    }

    /**
     * The intent arguments are read first because the base initData may load data and build cells
     * that depend on fromType and detail.
     */
    override fun initData() {
        readIntentArgs()
        super.initData()
    }

    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        // Null and non-zero fromType both get the plain picker title; only 0 gets the default-book
        // title.
        if (fromType == null || fromType != 0) {
            topBarView.setDefaultStyle(StringResources.calendarBookTitle)
        } else {
            topBarView.setDefaultStyle(StringResources.defaultCalendarBookTitle)
        }
        // Button id 1 is the one onTopBarViewButtonClicked treats as close.
        topBarView.setButton(1, -1, 0)
        topBarView.setOnButtonClickedListener(this)
        TopBarTheme.apply(topBarView, getSuperActivity(), WwUtil.getThemeColor(getSuperActivity(), ColorIds.topBarBackground))
    }

    /**
     * Builds cells in group order: default books, then shared books (only when fromType is 1 and
     * the user has permission), then books shared by others, then third-party books. Each group
     * makes its own pass over books, so a book matching two predicates gets two cells. For
     * example, with fromType 2 the list holds default, shared-by-others and third-party books, and
     * no shared ones.
     */
    override fun createCells(data: ArrayList<WrapCalendarDetail>, isLoadMore: Boolean): List<ListCell<*>> {
        val pcl = ArrayList<ListCell<*>>()
        WwLog.logDebug(logTag, "createCells", data.size, fromType)
        val list = ArrayList<WrapCalendarDetail>()
        var books = data
        // In default-setting mode, books that CalendarApiImpl excludes from default use are
        // dropped before any group is built.
        if (fromType != null && fromType == 0) {
            for (book in books) {
                if (CalendarApiImpl.isExcludedFromDefault(book)) {
                    continue
                }
                list.add(book)
            }
            books = list
        }
        //先加入默认日程
        for (book in books) {
            if (CalendarApiImpl.isDefaultCalendar(book.detail) && !CalendarTitleHelper.shouldHide(book.detail)) {
                pcl.add(CalendarBookCell(book))
            }
        }
        //加入共享日程
        if (fromType != null && fromType == 1) {
            for (book in books) {
                if (CalendarApiImpl.isSharedCalendar(book.detail) && !CalendarTitleHelper.shouldHide(book.detail)) {
                    if (hasSharePermission(book)) {
                        pcl.add(CalendarBookCell(book))
                    }
                }
            }
        }
        //加入共享他人日程
        for (book in books) {
            if (CalendarApiImpl.isSharedByOthers(book) && !CalendarTitleHelper.shouldHide(book.detail)) {
                pcl.add(CalendarBookCell(book))
            }
        }
        //加入第三方日程
        for (book in books) {
            if (CalendarApiImpl.isThirdPartyCalendar(book)) {
                pcl.add(CalendarBookCell(book))
            }
        }
        return pcl
    }

    override fun initViewModel(): EasyViewModel<String, ArrayList<WrapCalendarDetail>> {
        return ViewModelProviders.of(this).get(CalendarBookViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.calendarBookList, container, false)
    }

    override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
        if (buttonID == 1) {
            getSuperActivity()?.finish()
        }
    }

    override fun refreshParam(): String? {
        return ""
    }

    /**
     * Only the first share entry whose vid matches the current account decides the result:
     * permission 2 or 4 gives true, and any other value gives false without looking at later
     * entries. If no entry matches, the result is false.
     */
    fun hasSharePermission(data: WrapCalendarDetail): Boolean {
        val listShare = data.detail.shares
        for (member in listShare) {
            if (member.vid == MK.service(IAccount::class.java).currentVid) {
                when (member.permission) {
                    2, 4 -> return true
                    else -> return false
                }
            }
        }
        return false
    }

    /**
     * Missing extras fall back to 0, the default book type, -1, false or null. detail is built
     * only when EXTRA_CAL_BOOK is present. parseFrom throws on bytes that are not a valid
     * CalendarDetail message.
     */
    fun readIntentArgs() {
        fromType = getSuperActivity()?.intent?.getIntExtra(IntentFactory.EXTRA_FROM_TYPE, 0)
        // The default book type appears twice: once for a missing extra, and once for when the
        // safe-call chain yields null.
        eventType = getSuperActivity()?.intent?.getIntExtra(IntentFactory.EXTRA_EVENT_TYPE, WrapCalendarDetail.defaultBookType())
                ?: WrapCalendarDetail.defaultBookType()
        accountType = getSuperActivity()?.intent?.getIntExtra(IntentFactory.EXTRA_CAL_ACC_TYPE, -1) ?: -1
        mailType = getSuperActivity()?.intent?.getIntExtra(IntentFactory.EXTRA_CAL_MAIL_TYPE, 0) ?: 0
        mailAccountId = getSuperActivity()?.intent?.getStringExtra(IntentFactory.EXTRA_MAIL_ACCOUNT_ID)
        mailName = getSuperActivity()?.intent?.getStringExtra(IntentFactory.EXTRA_MAIL_NAME)
        val byte = getSuperActivity()?.intent?.getByteArrayExtra(IntentFactory.EXTRA_CAL_BOOK)
        var calendarDetail: CalendarCgi.CalendarDetail? = null
        if (byte != null) {
            calendarDetail = CalendarCgi.CalendarDetail.parseFrom(byte)
        }
        hasAttendee = getSuperActivity()?.intent?.getBooleanExtra(IntentFactory.EXTRA_HAS_ATTENDEE, false) ?: false
        hasAttachment = getSuperActivity()?.intent?.getBooleanExtra(IntentFactory.EXTRA_HAS_ATTACHMENT, false) ?: false
        if (calendarDetail != null) {
            detail = WrapCalendarDetail(calendarDetail, eventType, null, mailAccountId, mailName, accountType, mailType)
        }
    }

    /**
     * Holds the extra keys that createIntent writes and readIntentArgs reads, so both sides must
     * keep using the same constants.
     */
    companion object IntentFactory {
        private val EXTRA_FROM_TYPE = "from_type"
        private val EXTRA_EVENT_TYPE = "event_type"
        private val EXTRA_CAL_ACC_TYPE = "cal_account_type"
        private val EXTRA_CAL_MAIL_TYPE = "cal_mail_type"
        private val EXTRA_CAL_BOOK = "cal_book"
        private val EXTRA_MAIL_ACCOUNT_ID = "mail_account_id"
        private val EXTRA_MAIL_NAME = "mail_name"
        private val EXTRA_HAS_ATTENDEE = "has_attendee"
        private val EXTRA_HAS_ATTACHMENT = "has_attachment"

        @JvmStatic
        fun createIntent(context: Context, fromType: Int, eventType: Int, data: CalendarCgi.CalendarDetail, hasAttendee: Boolean, hasAttachment: Boolean, mailAccountId: String?, mailName: String?, accountType: Int?, mailType: Int?): Intent {
            val intent = Intent(context, BaseContentActivity::class.java)
            // Names this fragment's class under the "fragment_class" key of the
            // BaseContentActivity intent.
            intent.putExtra("fragment_class", CalendarBookListFragment::class.java.name)
            intent.putExtra(EXTRA_FROM_TYPE, fromType)
            intent.putExtra(EXTRA_EVENT_TYPE, eventType)
            intent.putExtra(EXTRA_CAL_MAIL_TYPE, mailType)
            intent.putExtra(EXTRA_CAL_ACC_TYPE, accountType)
            intent.putExtra(EXTRA_CAL_BOOK, MessageNano.toByteArray(data))
            intent.putExtra(EXTRA_HAS_ATTENDEE, hasAttendee)
            intent.putExtra(EXTRA_HAS_ATTACHMENT, hasAttachment)
            intent.putExtra(EXTRA_MAIL_ACCOUNT_ID, mailAccountId)
            intent.putExtra(EXTRA_MAIL_NAME, mailName)
            return intent
        }
    }

    /**
     * Only plugs in CalendarBookRepository.get() as the data source for the list.
     */
    class CalendarBookViewModel : EasyViewModel<String, ArrayList<WrapCalendarDetail>>() {

        override fun initEaysRepository(): BaseRepository<String, ArrayList<WrapCalendarDetail>> {
            return CalendarBookRepository.get()
        }
    }

    /**
     * One row per calendar book. It reads the outer fragment's detail, hasAttendee, hasAttachment
     * and fromType.
     */
    inner class CalendarBookCell : ListCell<WrapCalendarDetail> {

        constructor(data: WrapCalendarDetail) : super(data) {}

        lateinit var title: ConfigurableTextView
        lateinit var item: CommonItemView
        lateinit var divider: View

        /**
         * Re-binds the view references on every bind, because the holder can be reused for another
         * cell.
         */
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val itemView = viewHolder.itemView
            bindViews(itemView)
            // The title arrives through a callback, possibly after this bind returns. It is cut to
            // one line within 300dp.
            CalendarTitleHelper.loadTitle(data.detail, object : TitleCallback {
                override fun onTitle(title: String) {
                    item.setBlackTitle(TextEllipsizer.ellipsize(title, WwUtil.dpToPxInt(300f), item.contentInfoTv.paint, 1, null, null, null).toString())
                }
            })
            val params = LinearLayout.LayoutParams(WwUtil.dpToPxInt(10f), WwUtil.dpToPxInt(10f))
            params.gravity = Gravity.CENTER_VERTICAL
            params.leftMargin = WwUtil.dpToPxInt(16f)
            item.itemIcon.setLayoutParams(params)
            item.setItemIconWithDrawable(createIconDrawable())
            // The check mark needs both the calId string and the accountId to match. When detail
            // is null, otherAccountId is null.
            val accountId = ByteStringUtil.bytesToString(data.detail.calId)
            val otherAccountId = detail?.detail?.calId?.let { ByteStringUtil.bytesToString(it) }
            if (accountId == otherAccountId
                    && data.accountId == detail?.accountId) {
                item.setRightIconResource(DrawableIds.selectedCheckIcon)
            } else {
                item.setRightIconResource(0)
            }
            title.setText(subtitle)
            // The header and divider depend on the cells next to this one in the adapter, so
            // nothing here runs when the cell is not attached to an adapter.
            val adapter = this.adapter
            if (adapter != null) {
                val previousItemData = if (viewHolder.adapterPosition > 0) (adapter.getCells()[viewHolder.adapterPosition - 1] as ListCell<*>).data as WrapCalendarDetail else null
                val nextItemData = if (viewHolder.adapterPosition < adapter.itemCount - 1) (adapter.getCells()[viewHolder.adapterPosition + 1] as ListCell<*>).data as? WrapCalendarDetail else null

                // The divider type is 0 after the last cell, or when exactly one of this cell and
                // the next was created by the current user; otherwise it is 1. For example, if
                // this book is mine and the next is someone else's, the type is 0.
                item.setBottomDividerType(if (nextItemData == null) 0 else if ((data.detail.createVid != MK.service(IAccount::class.java).currentVid) xor (nextItemData.detail.createVid != MK.service(IAccount::class.java).currentVid)) 0 else 1)
                // The group header is hidden only when the previous cell has the same bookType and
                // the same subtitle text, so runs of equal subtitles collapse under one header.
                if (previousItemData != null && previousItemData.bookType == data.bookType) {
                    val previousItem = CellUtils.previousCell(this) as? CalendarBookCell
                    if (previousItem?.subtitle == subtitle) {
                        title.setVisibility(View.GONE)
                        divider.setVisibility(View.GONE)
                    } else {
                        title.setVisibility(View.VISIBLE)
                        divider.setVisibility(View.VISIBLE)
                    }
                } else {
                    title.setVisibility(View.VISIBLE)
                    divider.setVisibility(View.VISIBLE)
                }
            }
            item.setOnClickListener(View.OnClickListener { handleItemClick() })

        }

        fun bindViews(itemView: View) {
            title = itemView.findViewById(ViewIds.titleView)
            item = itemView.findViewById(ViewIds.itemView)
            divider = itemView.findViewById(ViewIds.divider)
        }

        /**
         * Header text for the row, checked in this order: shared-by-others books show the owner
         * name, then the mail name, then an empty string. Third-party books show a fixed label.
         * Books without thirdCalendarInfo show the default, shared or other label. The rest show
         * the email account of their third-party info.
         */
        val subtitle: String
            get() {
                if (CalendarApiImpl.isSharedByOthers(data)) {
                    return data.ownerName ?: data.mailName ?: ""
                }
                if (CalendarApiImpl.isThirdPartyCalendar(data)) {
                    return WwUtil.getStringRes(StringResources.thirdPartyCalendar)
                }
                if (data.detail.thirdCalendarInfo == null) {
                    if (CalendarApiImpl.isDefaultCalendar(data.detail)) {
                        return WwUtil.getStringRes(StringResources.defaultCalendar)
                    }
                    if (CalendarApiImpl.isSharedCalendar(data.detail)) {
                        return resString(StringResources.sharedCalendar)
                    }

                    return if ((CalendarApiImpl.isOtherCalendar(data.detail))) {
                        resString(StringResources.otherCalendar)
                    } else ""
                }
                //三方
                val emailAccount = data.detail.thirdCalendarInfo.emailAccount
                        ?: return ""
                return ByteStringUtil.bytesToString(emailAccount) ?: ""
            }

        /**
         * Three guards run before any selection. A non-meeting book with attendees but no
         * attachment gets one alert. A book without attachment support gets an alert when there is
         * an attachment, with wording that depends on whether attendees are also present. When
         * both flags are true and the book supports attachments, no alert fires even if it is not
         * a meeting calendar.
         */
        private fun handleItemClick() {
            val book = data
            val isMeetingCal = CalendarApiImpl.isMeetingCalendar(book) // 是否是会议日程本
            if (!isMeetingCal && hasAttendee && !hasAttachment) {
                DialogHelper.showAlert(this@CalendarBookListFragment.context, null, WwUtil.getStringRes(StringResources.attendeeNotSupported), WwUtil.getStringRes(StringResources.dialogConfirm), null)
                return
            }
            // 关联附件时日程本需支持附件
            if (!CalendarApiImpl.supportsAttachment(book) && hasAttachment && !hasAttendee) {
                DialogHelper.showAlert(this@CalendarBookListFragment.context, null, WwUtil.getStringRes(StringResources.attachmentNotSupported), WwUtil.getStringRes(StringResources.dialogConfirm), null)
                return
            }
            if (!CalendarApiImpl.supportsAttachment(book) && hasAttachment && hasAttendee) {
                DialogHelper.showAlert(this@CalendarBookListFragment.context, null, WwUtil.getStringRes(StringResources.attendeeAttachmentNotSupported), WwUtil.getStringRes(StringResources.dialogConfirm), null)
                return
            }
            // detail is set before either branch so that notifyDataSetChanged redraws the check
            // mark on the newly picked row.
            detail = book
            if (fromType == null || fromType != 0) {
                adapter?.notifyDataSetChanged()
                // The 200 ms delay lets the refreshed check mark show before returnResult finishes
                // the activity.
                ThreadUtil.postDelayed(Runnable { returnResult() }, 200L)
            } else {
                // The host finishes from the CalendarPrefs callback whatever value it reports. If
                // the book has no calId, nothing is saved and the page stays open.
                detail?.detail?.calId?.let { ByteStringUtil.bytesToString(it) }?.let {
                    CalendarPrefs.setDefaultCalendar(detail?.accountId, it, detail!!.bookType) { _ -> finishHost() }
                }
                adapter?.notifyDataSetChanged()
            }
        }

        /**
         * Result code -1 is Activity.RESULT_OK. If detail is null the result intent carries no
         * extras. The extra keys are literal strings that the calling page must read unchanged.
         */
        private fun returnResult() {
            val data = Intent()
            val book = detail
            if (book != null) {
                data.putExtra("extra_key_intent_selected_data", MessageNano.toByteArray(book.detail))
                data.putExtra("extra_key_intent_calendar_book_type", book.bookType)
                data.putExtra("extra_key_intent_calendar_book_accoutnid", book.accountId)
                data.putExtra("extra_key_intent_calendar_book_mail_name", book.mailName)
                data.putExtra("extra_key_intent_calendar_book_accout_type", book.accountType)
                data.putExtra("extra_key_intent_calendar_book_mail_type", book.mailType)
            }
            getSuperActivity()?.setResult(-1, data)
            getSuperActivity()?.finish()
        }

        /**
         * Finishes the fragment's own activity, which may be null after detaching, so this safe
         * call then does nothing.
         */
        private fun finishHost() {
            this@CalendarBookListFragment.activity?.finish()
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder? {
            return inflateLayout(LayoutIds.calendarBookListItem, parent)
        }

        /**
         * The dot is tinted with the color CalendarApiImpl reports for this book.
         */
        fun createIconDrawable(): Drawable {
            val icon = WwUtil.getDrawableSafe(DrawableIds.calendarColorDot) as GradientDrawable
            icon.setBounds(0, 0, WwUtil.dpToPxInt(5f), 0)
            icon.setColor(CalendarApiImpl.calendarColor(data))
            return icon
        }
    }
}
