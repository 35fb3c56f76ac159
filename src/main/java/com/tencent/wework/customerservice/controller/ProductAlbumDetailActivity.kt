/*
 * Shows the detail screen for one product picture album: the images in a list under a transparent
 * top bar, a bottom bar of share or send actions, and an edit/delete menu for users allowed to
 * edit. onCreate reads a Param from the launching intent into mParam and mData, and only then
 * builds the views, because every view step reads those two lateinit fields. Editing starts
 * ProductAlbumCreateAndEditActivity and takes the edited album back in onActivityResult. When the
 * Param asks for it, behavior data is loaded asynchronously, stored in mData, and the views are
 * rebuilt. PhotoAdapter turns mData's files into a cover row, a description row and one row per
 * remaining photo.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ListView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wework.common.controller.AbsIntentParam
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.dialog.CustomDialog
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.customerservice.model.ProductAlbumUtil
import com.tencent.wework.customerservice.views.ProductAlbumDetailDescView
import com.tencent.wework.customerservice.views.ProductAlbumShareDialog
import com.tencent.wework.foundation.logic.ProductAlbumService
import com.tencent.wework.foundation.model.pb.ProductAlbum

import unnamed.ViewIds
import unnamed.ConversationItem2
import unnamed.ToastUtil
import unnamed.ProductAlbumReporter
import unnamed.MessageHelper
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.StringRes9
import unnamed.CorpManager
import unnamed.DrawableRes6
import unnamed.StringReplacer
import unnamed.ViewUtil
import unnamed.ParcelUtil
import unnamed.WwLog
import unnamed.LayoutIds7
import unnamed.AccountManager3
import unnamed.ConversationManager
import unnamed.DialogHelper2

import com.tencent.wework.common.imgcache.ImageResizer

open class ProductAlbumDetailActivity: SuperActivity() {

    /**
     * Album shown on screen. It is taken from mParam.data at start, replaced after a successful
     * edit, and filled with behavioralData by onBehaviorDataResult.
     */
    lateinit var mData: ProductAlbum.ProductPictureAlbumDetail

    /**
     * Launch options from the intent. shareType, conversationId and hideEditDeleteBtn decide which
     * buttons are shown and what they do.
     */
    lateinit var mParam: Param

    /**
     * Created on first use and then reused. It is set back to null after an edit so that the next
     * show builds a dialog with the new mData.
     */
    private var moreShareDialog: ProductAlbumShareDialog? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds7.product_album_detail_activity)
        // Must run before initViews and loadBehaviorData, since both read the lateinit mData and
        // mParam.
        readIntentParam()
        initViews()
        if (mParam.updateBehavior) {
            loadBehaviorData()
        }
    }

    /**
     * A Param that is present but unreadable becomes a default Param, whose data is an empty album
     * with shareType TYPE_NONE.
     */
    private fun readIntentParam() {
        if (intent.hasExtra(EXTRA_KEY_INTENT_DATA_PARAMS)) {
            val intentParam = intent.getParcelableExtra<Param>(EXTRA_KEY_INTENT_DATA_PARAMS)
            mParam = intentParam ?: Param()
            mData = mParam.data
            WwLog.i(TAG, mData.toString())
        }
    }

    /**
     * Also called again from onBehaviorDataResult, so each step here has to cope with running
     * twice on the same views.
     */
    open fun initViews() {
        initTopBar()
        bindBottomButtons()
        bindAlbumList()
    }

    /**
     * Top bar
     */
    fun initTopBar() {
        adjustSystemStatusBar(null, 0)
        // With these flags the content is drawn behind the status bar, so the top bar is pushed
        // down by the status bar height just below.
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        ViewUtil.setMargins(findViewById<TopBarView>(ViewIds.top_bar), 0,
                WwUtil.getStatusBarHeight(), 0, 0)

        val topBarView = findViewById<TopBarView>(ViewIds.top_bar)
        topBarView.setButton(1, DrawableRes6.top_bar_back_light, 0)
        topBarView.setButton(128, DrawableRes6.top_bar_more_light, 0)
        topBarView.setBackgroundColor(0)
        topBarView.setOnButtonClickedListener(TopBarView.OnButtonClickedListener { button, buttonFlag ->
            onTopBarButtonClicked(button, buttonFlag)
        })
        // The more button (flag 128) is visible only if canEditAlbum() is true and
        // hideEditDeleteBtn is 0. The scroll listener repeats the same check before it changes
        // that icon.
        ViewUtil.setGone(findViewById<TopBarView>(ViewIds.top_bar).getButton(128),
                !(canEditAlbum() && mParam.hideEditDeleteBtn == 0))
    }

    /**
     * Flag 1 is the back button and flag 128 the more button set in initTopBar. Any other flag is
     * ignored.
     */
    private fun onTopBarButtonClicked(button: View?, buttonFlag: Int) {
        when (buttonFlag) {
            1 -> {
                onBackClick()
            }

            128 -> {
                showMoreMenu()
            }
        }
    }

    private fun showMoreMenu() {
        val builder = CustomDialog.MenuBuilder()
        builder.addItem(WwUtil.getStringById(StringRes9.edit)
        ) { editAlbum() }
        builder.addItem(WwUtil.getStringById(StringRes9.delete)
        ) { showDeleteConfirm() }
        DialogHelper2.showMenu(this, null, builder)
    }

    /**
     * Bottom buttons under the screen
     */
    private fun bindBottomButtons() {
        // TYPE_NONE hides the whole bottom bar. TYPE_SEND with a positive conversationId turns the
        // two buttons into share-info and a send menu. Every other case falls through to the share
        // buttons below.
        if (mParam.shareType == Param.TYPE_NONE) {
            ViewUtil.hideView(findViewById<ConstraintLayout>(ViewIds.bottom_bar))
        } else if (mParam.shareType == Param.TYPE_SEND && mParam.conversationId > 0L) {
            val shareAlbumInfoButton: ConstraintLayout = findViewById(ViewIds.bottom_left_button)
            shareAlbumInfoButton.setOnClickListener { shareAlbumInfo() }
            val sendAlbumButton: ConstraintLayout = findViewById(ViewIds.bottom_right_button)
            sendAlbumButton.setOnClickListener { showSendMenu() }
        } else { // Other share types, or no conversation to send to: both buttons act as share
            val miniAppShareButton: ConstraintLayout = findViewById(ViewIds.bottom_left_button)
            miniAppShareButton.setOnClickListener { showMiniAppShareMenu() }
            val shareAlbumMoreButton: ConstraintLayout = findViewById(ViewIds.bottom_right_button)
            shareAlbumMoreButton.setOnClickListener { showMoreShareDialog() }
        }
    }

    private fun showMiniAppShareMenu() {
        ProductAlbumUtil.showMiniAppShareMenu(this, mData)
    }

    private fun showSendMenu() {
        val builder = CustomDialog.MenuBuilder()
        // The conversation is looked up once, when the menu opens, and both menu actions receive
        // that same item.
        val conversationItem = ConversationManager.get().getConversationItem(mParam.conversationId)
        builder.addItem(WwUtil.getStringById(StringRes9.album_send_forward)) { forwardAlbum(conversationItem) }
        builder.addItem(WwUtil.getStringById(StringRes9.album_send_share)) { shareAlbumAsMessage(conversationItem) }
        DialogHelper2.showMenu(this, null, builder)
    }

    /**
     * The report's first argument is 3 here, 2 for shareAlbumAsMessage and 1 for shareAlbumInfo.
     * In all three the third argument is 8 for group chats and 7 otherwise.
     */
    private fun forwardAlbum(cj: ConversationItem2) {
        ProductAlbumUtil.forwardAlbumToConversation(this, mParam.conversationId, mData, null)
        if (cj.isGroupChat()) {
            ProductAlbumReporter.report(3, 2, 8, mData)
        } else {
            ProductAlbumReporter.report(3, 2, 7, mData)
        }
    }

    private fun shareAlbumAsMessage(cj: ConversationItem2) {
        ProductAlbumUtil.shareAlbumAsMessage(this, mParam.conversationId, mData, null)
        if (cj.isGroupChat()) {
            ProductAlbumReporter.report(2, 2, 8, mData)
        } else {
            ProductAlbumReporter.report(2, 2, 7, mData)
        }
    }

    /**
     * The dialog is built once with the mData of that moment. onActivityResult clears it so that
     * an edited album is not shared from stale data.
     */
    private fun showMoreShareDialog() {
        if (moreShareDialog == null) {
            moreShareDialog = ProductAlbumShareDialog(this, mData)
        }
        moreShareDialog!!.show()
    }

    private fun shareAlbumInfo() {
        ProductAlbumUtil.shareAlbumInfoToConversation(this, mParam.conversationId, mData, null)
        if (ConversationManager.get().getConversationItem(mParam.conversationId).isGroupChat()) {
            ProductAlbumReporter.report(1, 2, 8, mData)
        } else {
            ProductAlbumReporter.report(1, 2, 7, mData)
        }
    }

    /**
     * Image
     */
    private fun bindAlbumList() {
        // With no files there is nothing to list, so the adapter, footer and scroll listener are
        // left unbound. An album whose item is null counts as empty here.
        if (mData.item?.files.isNullOrEmpty()) return
        val listView = findViewById<ListView>(ViewIds.album_list)
        listView.adapter = PhotoAdapter(this, mData)
        val footer = View(this)
        footer.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                WwUtil.dpToPxInt(80f))
        // bindAlbumList runs again after an edit, and this check keeps a second 80dp blank footer
        // from being added.
        if (listView.footerViewsCount == 0) listView.addFooterView(footer)
        listView.setOnScrollListener(object: AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                val firstVisibleItem = view?.firstVisiblePosition ?: 0
                // The list counts as at its head only while row 0 is visible and that row's bottom
                // edge (top + height) is still below the top bar. For example, with a 150px top
                // bar and a 1080px cover scrolled up by 1000px, the bottom edge is 80px, so the
                // icons switch to dark.
                val isScrolledToHead =  if (firstVisibleItem == 0) {
                    val firstView = view?.getChildAt(0)
                    ((firstView?.top ?: 0) + (firstView?.height ?: 0)) >
                            findViewById<TopBarView>(ViewIds.top_bar).height
                } else {
                    false
                }

                // The icons change only when the scroll state changes, not on every onScroll call.
                // Light icons are used over the cover image and dark icons once the cover has
                // scrolled under the bar.
                if (!isScrolledToHead) {
                    findViewById<TopBarView>(ViewIds.top_bar)
                            .setButton(1, DrawableRes6.top_bar_back_dark, 0)
                } else {
                    findViewById<TopBarView>(ViewIds.top_bar)
                            .setButton(1, DrawableRes6.top_bar_back_light, 0)
                }

                // The more icon is restyled only when initTopBar made it visible, so a hidden
                // button keeps its initial icon.
                if (canEditAlbum() && mParam.hideEditDeleteBtn == 0) {
                    if (!isScrolledToHead) {
                        findViewById<TopBarView>(ViewIds.top_bar)
                                .setButton(128, DrawableRes6.top_bar_more_dark, 0)
                    } else {
                        findViewById<TopBarView>(ViewIds.top_bar)
                                .setButton(128, DrawableRes6.top_bar_more_light, 0)
                    }
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int,
                                  visibleItemCount: Int, totalItemCount: Int) {}
        })
        findViewById<ConfigurableTextView>(ViewIds.bottom_left_text).setText(StringReplacer.getLocalizedString(
                StringRes9.album_detail_bottom_text))
    }


    /**
     * An album of type 2 can never be edited. Any other album can be edited by an enterprise
     * admin, an admin of ProductAlbumService, or the user whose vid matches the album's createVid.
     */
    fun canEditAlbum(): Boolean {
        return (mData.type != 2
                && (CorpManager.get().isCurrentEnterpriseAdmin()
                || ProductAlbumService.getService().IsAdmin()
                || mData.createVid == AccountManager3.get().vid))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from editAlbum that carry a Param are handled. A cancelled edit, or one
        // that returns no data, leaves the screen unchanged.
        if (requestCode == CODE_MODIFY && data != null
                && data.hasExtra(EXTRA_KEY_INTENT_DATA_PARAMS)) {
            val param = data.getParcelableExtra<Param>(EXTRA_KEY_INTENT_DATA_PARAMS)
            // mParam.data is kept as the same object as mData, so that later reads of either one
            // see the edited album. A null Param gives an empty album, which bindAlbumList then
            // skips.
            mData = param?.data ?: ProductAlbum.ProductPictureAlbumDetail()
            mParam.data = mData
            // Only the list is rebound after an edit. The top bar and the bottom buttons keep the
            // bindings made in onCreate.
            moreShareDialog = null
            bindAlbumList()
        }
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }

    /**
     * The edit screen reports back under CODE_MODIFY, which onActivityResult waits for.
     */
    private fun editAlbum() {
        val param = ProductAlbumCreateAndEditActivity.Param()
        param.data = mData
        param.scene = mParam.scene
        WwUtil.startActivityForResultSafely(this, CODE_MODIFY,
                ProductAlbumCreateAndEditActivity.createIntent(this, param))
    }

    /**
     * The dialog has an empty title. Only the positive button deletes, and the cancel button or a
     * dismiss does nothing.
     */
    private fun showDeleteConfirm() {
        DialogHelper2.showConfirm(this,
                "",
                getString(StringRes9.album_delete_confirm_message),
                getString(StringRes9.album_delete_confirm_ok),
                getString(StringRes9.album_delete_confirm_cancel)) { _: DialogInterface?, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The album is deleted as a list of one. A non-zero retCode logs a warning made of
                // the code followed directly by the message and leaves the screen open. Zero
                // closes the activity.
                ProductAlbumService.getService().deleteAlbum(arrayListOf(mData)) {
                    retCode, msg ->
                    if (retCode != 0) {
                        ToastUtil.logWarn("deleteAlbum $retCode$msg")
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Parcelable launch options for this screen. writeToParcel and the Parcel constructor must
     * read and write the fields in the same order: data, shareType, conversationId, scene,
     * hideEditDeleteBtn, updateBehavior.
     */
    class Param() : AbsIntentParam() {
        companion object CREATOR : Parcelable.Creator<Param> {
            const val TYPE_NONE = 0
            const val TYPE_SEND = 1
            const val TYPE_SHARE = 2

            override fun createFromParcel(parcel: Parcel): ProductAlbumDetailActivity.Param {
                return ProductAlbumDetailActivity.Param(parcel)
            }

            override fun newArray(size: Int): Array<ProductAlbumDetailActivity.Param?> {
                return arrayOfNulls(size)
            }
        }

        var data: ProductAlbum.ProductPictureAlbumDetail =
                ProductAlbum.ProductPictureAlbumDetail()

        var shareType: Int = TYPE_NONE

        var conversationId: Long = 0L

        var scene: Int = 0

        var hideEditDeleteBtn: Int = 0

        var updateBehavior: Boolean = false

        /**
         * updateBehavior is written as a byte, 1 for true and 0 for false. The constructor reads
         * any non-zero byte as true.
         */
        public override fun writeToParcel(parcel: Parcel, flags: Int) {
            ParcelUtil.writeMessage(parcel, data)
            parcel.writeInt(shareType)
            parcel.writeLong(conversationId)
            parcel.writeInt(scene)
            parcel.writeInt(hideEditDeleteBtn)
            parcel.writeByte(if (updateBehavior) 1.toByte() else 0.toByte())
        }

        constructor(parcel: Parcel) : this() {
            data = ParcelUtil.readMessage(parcel, ProductAlbum.ProductPictureAlbumDetail::class.java)
                    as ProductAlbum.ProductPictureAlbumDetail
            shareType = parcel.readInt()
            conversationId = parcel.readLong()
            scene = parcel.readInt()
            hideEditDeleteBtn = parcel.readInt()
            updateBehavior = parcel.readByte().toInt() != 0
        }
    }

    /**
     * Asks for behavior data for this album only, by picId and type. The callback goes to
     * onBehaviorDataResult, which picks the matching entry out of the reply.
     */
    private fun loadBehaviorData() {
        val albumMetaInfo = ProductAlbum.AlbumMetaInfo()
        albumMetaInfo.albumtype = mData.type
        albumMetaInfo.picId = mData.picId
        EnterpriseCustomerManageEngine.getInstance()
                .getBehaviorData(arrayOf(albumMetaInfo)) { result, errmsg, rsp ->
            onBehaviorDataResult(this@ProductAlbumDetailActivity, result, errmsg, rsp)
        }
    }

    /**
     * Row layout: row 0 is the cover, which is files[0] drawn square; row 1 is the description;
     * row p from 2 on shows files[p-1]. With 3 files getCount is 4: cover(files[0]), description,
     * files[1], files[2]. files[0] therefore appears only as the cover.
     */
    class PhotoAdapter(context: Activity, data: ProductAlbum.ProductPictureAlbumDetail): BaseAdapter() {
        val data = data
        private val context = context
        val imagePagerRequestCode = 104

        /**
         * position == 0 为封面图, position == 1 为描述页
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> ITEM_TYPE_COVER // 封面图
                1 -> ITEM_TYPE_DESC // 描述页
                else -> ITEM_TYPE_PHOTO // 图片
            }
        }

        /**
         * Recycled views are reused only when they already have the right class. Otherwise a new
         * description view or PhotoImageView is created.
         */
        override fun getView(
                position: Int,
                convertView: View?,
                parent: ViewGroup?
        ): View {
            WwLog.logVerbose(TAG, "PicAdapter: getView position: $position")
            if (getItemViewType(position) ==
                ITEM_TYPE_DESC) {
                var descView = convertView
                if (descView !is ProductAlbumDetailDescView) {
                    descView = ProductAlbumDetailDescView(context)
                }
                descView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                descView.setData(data)
                return descView
            } else {
                val isCover =
                    (getItemViewType(position) == ITEM_TYPE_COVER)

                var view = convertView
                if (view !is PhotoImageView) {
                    view = PhotoImageView(context)
                }
                // coerceAtMost keeps the file index within bounds, clamping to the last file.
                val adaptedPosition = if (isCover) {
                    0
                } else {
                    (position - 1).coerceAtMost(data.item.files.size - 1)
                }
                val albumFile = data.item.files[adaptedPosition]
                val fileWidth = albumFile.width

                // Photo rows are as wide as the list and take their height from the file's aspect
                // ratio. For example, a list 1080px wide and a file of 800x600 gives 1080 / 800 *
                // 600 = 810px. The cover is a 1080x1080 square. Before the list has a width, the
                // row falls back to MATCH_PARENT by WRAP_CONTENT.
                val viewWidth = parent?.width ?: 0
                if (viewWidth > 0) {
                    view.layoutParams = ViewGroup.LayoutParams(
                            viewWidth, if (isCover) viewWidth else
                            (viewWidth.toFloat() / fileWidth.toFloat()
                                    * albumFile.height.toFloat()).toInt())
                } else {
                    view.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                // Only non-cover photos get 18dp of horizontal padding. The padding is reset on
                // both branches because recycled views may come from the other kind of row.
                if (!isCover) {
                    view.setPadding(WwUtil.dpToPxInt(18f), 0, WwUtil.dpToPxInt(18f), 0)
                } else {
                    view.setPadding(0, 0, 0, 0)
                }
                view.setMaskType(3)
                view.adjustViewBounds = true
                ProductAlbumUtil.loadAlbumImage(view, albumFile)
                view.setOnClickListener {
                    onPhotoClick(adaptedPosition)
                }
                return view
            }
        }

        /**
         * photoIndex is an index into files, not a list position, so tapping the cover opens the
         * pager at file 0.
         */
        private fun onPhotoClick(photoIndex: Int) {
            val files = data.item.files
            var previewedByWwId = true
            // Preview by file id is used only when every file has a non-empty wwFileid. A single
            // empty id sends all files to the URL-based pager instead.
            for (file in files) {
                if (file.wwFileid.isEmpty()) {
                    previewedByWwId = false
                    break
                }
            }
            if (previewedByWwId) { // 所有图片都有 wwFileid 时按文件 id 预览
                MessageHelper.get().obtainIntentByImageFileIds(
                        data.item.files.map { it.wwFileid.toUtf8String() }.toTypedArray(),
                        photoIndex, true).let {
                    WwUtil.startActivityDefault(it)
                }
            } else {
                // Fallback preview: each file's c2CFileid is turned into an image URL through
                // ImageResizer, and the pager is started with imagePagerRequestCode.
                MessageHelper.get().startCommonImagePagerActivity(
                        context, imagePagerRequestCode,
                        data.item.files.map {
                            ImageResizer.getImageUrl(it.c2CFileid.toUtf8String(), 2)
                        }.toTypedArray(),
                        null, photoIndex, false, Bundle())
            }
        }

        /**
         * One more than the file count: files[0] fills the cover row, the description row is
         * added, and the remaining files take one row each.
         */
        override fun getCount(): Int {
            return data.item.files.size + 1
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        companion object {
            private const val ITEM_TYPE_PHOTO = 3
            private const val ITEM_TYPE_COVER = 1
            private const val ITEM_TYPE_DESC = 2
        }
    }

    companion object {
        const val TAG = "ProductAlbumDetailAct"
        const val EXTRA_KEY_INTENT_DATA_PARAMS = "extra_key_intent_data_params"
        const val CODE_MODIFY = 100

        /**
         * A null intentParams leaves the extra out.
         */
        @JvmStatic
        fun createIntent(context: Context, intentParams: Param?): Intent {
            val newIntent = Intent()
            newIntent.setClass(context, ProductAlbumDetailActivity::class.java)
            intentParams?.let {
                newIntent.putExtra(EXTRA_KEY_INTENT_DATA_PARAMS, it)
            }
            return newIntent
        }

        /**
         * Nothing happens unless result is 0 and rsp is non-null. On success the views are rebuilt
         * even when no entry matches, and mData then keeps its previous behavioralData.
         */
        private fun onBehaviorDataResult(activity: ProductAlbumDetailActivity, result: Int,
                                         errMsg: String?,
                                         rsp: ProductAlbum.GetAlbumBehavioralDataRsp?) {
            if (result == 0 && rsp != null) {
                val datas = rsp.datas
                if (datas?.isNotEmpty() == true) {
                    var expectData: ProductAlbum.AlbumBehavioralData? = null
                    // An entry is taken when both picId and albumtype match the shown album. An
                    // entry without metainfo is compared as picId 0 and type 0, and the first
                    // match wins.
                    for (data in datas) {
                        val picId =
                            if (data.metainfo != null) (data.metainfo.picId) else 0L
                        if (picId == activity.mData.picId && (data.metainfo?.albumtype
                                ?: 0) == activity.mData.type) {
                            expectData = data
                            break
                        }
                    }
                    if (expectData != null) {
                        activity.mData.behavioralData = expectData
                    }
                }
                // Rebuilding the views brings in the new behavioral data. initViews sets up the
                // top bar, the bottom buttons and the list again on the existing views.
                activity.initViews()
            }
        }
    }
}
