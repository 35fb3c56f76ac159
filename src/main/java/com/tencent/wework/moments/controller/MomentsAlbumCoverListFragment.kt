/*
 * Shows a three-column grid of cover images for the corp, lets permitted users add new covers, and
 * switches the cells between a normal mode and an edit mode. Data comes in through onDataRefresh,
 * and each response goes to onCoverListResult, which rebuilds the adapter with buildCoverItems;
 * that method also stores the array that getCoverFileIds reads. Adding a cover starts in
 * showAddCoverDialog and takes one of two paths: the camera, then onActivityResult, then a square
 * crop; or the album picker. Both paths end in uploadCoverImage, which refreshes the list on
 * success. The editMode flag is shared by the top-bar handlers and the add cell, which reads it at
 * bind time, so every toggle is followed by notifyDataSetChanged.
 */
package com.tencent.wework.moments.controller

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.wework.common.launch.CustomAlbumLauncher
import com.tencent.wework.common.launch.CustomCameraActivity_Param
import com.tencent.wework.common.launch.CustomPicCorp_Param
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.CommonListFragment
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.dialog.CustomDialog
import com.tencent.wework.foundation.model.pb.Wxtimeline.AddSnsCoverMaterialReq
import com.tencent.wework.foundation.model.pb.Wxtimeline.CoverInfo
import com.tencent.wework.foundation.model.pb.Wxtimeline.ListSnsCoverMaterialReq
import com.tencent.wework.foundation.model.pb.Wxtimeline.ListSnsCoverMaterialRsp
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsMediaInfo
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.WxTimelineService
import kotlinx.android.synthetic.main.moments_album_cover_list.*
import unnamed.ByteStringUtil
import unnamed.CellViewHolder
import unnamed.ConversationListProvider
import unnamed.CorpManager
import unnamed.DialogHelper2
import unnamed.FeatureSwitch3
import unnamed.FileTransferEngine
import unnamed.IntentCallbackUtil
import unnamed.ListCell
import unnamed.Logger3
import unnamed.MessageHelper
import unnamed.R
import unnamed.R2
import unnamed.R3
import unnamed.ToastHelper
import unnamed.ToastUtil
import unnamed.gone
import unnamed.utf8String
import unnamed.visible

open class MomentsAlbumCoverListFragment : CommonListFragment() {

    companion object {

        fun start(context: Context) {
            BaseContentActivity.startFragment(context, MomentsAlbumCoverListFragment::class.java.name)
        }
    }

    /**
     * Set by buildCoverItems with each non-empty response; it is null until the first one arrives.
     */
    var coverList: Array<CoverInfo>? = null

    open fun isEditAllowed(): Boolean {
        return true
    }

    open fun shouldShowAddItem(): Boolean {
        return true
    }

    /**
     * True for the enterprise admin, or for anyone while the feature flag is unset; when false,
     * refresh is skipped and the no-permission view is shown.
     */
    open fun hasManagePermission(): Boolean {
        return CorpManager.getService().isCurrentEnterpriseAdmin()
                || !FeatureSwitch3.isFlagSet(65536)
    }

    open fun getAlbumCoverTitle(): String {
        return WwUtil.getString(R.string.album_cover_title)
    }
    /**
     * The add cell reads this when it is bound. Each top-bar handler flips it, so each handler is
     * installed only from the opposite state.
     */
    var editMode = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R3.layout.moments_album_cover_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * The edit bar hides back and title and labels button 8 as done; pressing it restores the
     * normal bar and rebinds every cell, so the add cell is enabled again.
     */
    fun showEditTopBar() {
        topBarView.setButton(1, 0, 0)
        topBarView.setButton(2, 0, 0)
        topBarView.setButton(8, 0, R.string.cover_edit_done)
        topBarView.setOnButtonClickedListener { _, id ->
            when (id) {
                8 -> {
                    //from edit to default
                    showNormalTopBar()
                    editMode = !editMode
                    adapter.notifyDataSetChanged()
                }
                else -> {

                }
            }
        }
    }

    /**
     * On the normal bar, back finishes the activity and button 8 (only when editing is allowed)
     * enters edit mode. The method ends with showNoPermissionView, which clears button 8 again for
     * users without rights.
     */
    fun showNormalTopBar() {
        topBarView.setButton(1, R2.drawable.ic_back, 0)
        topBarView.setButton(2, 0, getAlbumCoverTitle())
        if (isEditAllowed()) {
            topBarView.setButton(8, 0, R.string.cover_edit)
        }
        topBarView.setOnButtonClickedListener { _, id ->
            when (id) {
                1 -> {
                    activity?.finish()
                }
                8 -> {
                    //from default to edit
                    showEditTopBar()
                    editMode = !editMode
                    adapter.notifyDataSetChanged()

                }
                else -> {

                }
            }
        }
        showNoPermissionView()
    }

    /**
     * The add cell comes first when shown, then one cell per cover with its index in coverList.
     * For example, three covers give four cells: the covers sit at adapter positions 1 to 3 but
     * carry indexes 0 to 2.
     */
    fun buildCoverItems(coverList: Array<CoverInfo>): ArrayList<ListCell<CoverInfo>> {
        this.coverList = coverList
        val cellList: ArrayList<ListCell<CoverInfo>> = arrayListOf()
        if (shouldShowAddItem()) {
            cellList.add(object : ListCell<CoverInfo>(
                CoverInfo()
            ) {
                override fun onBindViewHolder(holder: CellViewHolder) {
                    // In edit mode the layout is disabled and gets no new listener, so taps do
                    // nothing; outside edit mode the layout opens the add dialog.
                    if (editMode) {
                        holder.itemView.findViewById<LinearLayout>(R.id.addCoverLayout)!!
                            .run {
                                isEnabled = false
                                findViewById<PhotoImageView>(R.id.addCoverIcon)!!.run {
                                    setImageResource(R2.drawable.ic_add_cover_disabled)
                                }
                            }
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.addCoverLayout)!!
                            .run {
                                isEnabled = true
                                findViewById<PhotoImageView>(R.id.addCoverIcon)!!.run {
                                    setImageResource(R2.drawable.ic_add_cover)
                                }
                                setOnClickListener {
                                    showAddCoverDialog()
                                }
                            }
                    }
                }

                override fun createViewHolder(parent: ViewGroup): CellViewHolder {
                    return inflateLayout(R3.layout.moments_album_cover_add_item, parent)
                }

                // The layout id doubles as the view type, so holders built from this layout are
                // reused only for this kind of cell.
                override fun getType(): Int {
                    return R3.layout.moments_album_cover_add_item
                }
            })
        }
        coverList.forEachIndexed { index, coverInfo ->
            cellList.add(CoverItemCell(coverInfo, this, index))
        }
        return cellList
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // Item animations are off, so full rebinds after edit toggles or refreshes redraw without
        // change animations.
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.visible(true)
        recyclerView.itemAnimator = null
    }

    override fun initTopBar(topBarView: TopBarView) {
        showNormalTopBar()
        // This only reports the no-right event; the bar was already adjusted by showNormalTopBar.
        if (!hasManagePermission()) {
            SS.report(79505857, "corp_config_cover_alert_no_right", 1)
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        // The empty view offers a button that opens the same dialog as the add cell, and its hint
        // depends on the corp industry check. It stays hidden until a response is empty or the
        // user lacks permission.
        emptyViewStub.setStyle(EmptyViewStub.STYLE_DEFAULT)
        emptyViewStub.setImage(
            EmptyViewStub.ITEM_IMAGE, R2.drawable.ic_empty_cover
        ).setText(
            EmptyViewStub.ITEM_DESC, if (CorpManager.getService().checkCurrentCorpIndustryType(
                    5)
            )
                R.string.empty_cover_hint_industry
            else
                R.string.empty_cover_hint).setText(
            EmptyViewStub.ITEM_BUTTON,
            R.string.add_cover
        ).setOnClickListener(
            EmptyViewStub.ITEM_BUTTON
        ) {
            showAddCoverDialog()

        }
        emptyViewStub.gone()
    }

    override fun onDataRefresh() {
        // Without manage rights nothing is requested, so the no-permission view stays in place.
        if (!hasManagePermission()) {
            return
        }
        val req = ListSnsCoverMaterialReq()
        req.src = getListSource()
        // The two requests share one handler, so it may run twice; each non-empty reply clears and
        // rebuilds the adapter, so whichever arrives last is shown.
        WxTimelineService.getWxTimelineService().GetListSnsCoverMaterial(req) { errCode, errMsg, resp ->
            onCoverListResult(errCode, errMsg, resp)
        }
        WxTimelineService.getWxTimelineService().FetchListSnsCoverMaterial(req) { errCode, errMsg, resp ->
            onCoverListResult(errCode, errMsg, resp)
        }
    }

    fun onCoverListResult(
        errCode: Int,
        errMsg: String?,
        resp: ListSnsCoverMaterialRsp?
    ) {
        // On error the current list stays as it is. The toast shows errMsg, or a generic failure
        // text when errMsg is null or empty.
        if (errCode != 0) {
            ToastUtil.showCenterToast(if (TextUtils.isEmpty(errMsg)) WwUtil.getString(R.string.request_failed) else errMsg)
            return
        }
        val covers = resp?.coverList
        if (covers != null && covers.isNotEmpty()) {
            // Reinstalls the bar that matches editMode, so a refresh during editing keeps the done
            // button.
            if (isEditAllowed()) {
                if (editMode) {
                    showEditTopBar()
                } else {
                    showNormalTopBar()
                }
            }
            emptyViewStub.gone()
            recyclerView.visible(true)
            adapter.clear()
            adapter.add(buildCoverItems(covers))
            return
        }
        // An empty or null list leaves nothing to edit, so edit mode is reset and button 8 cleared
        // before the empty view is shown.
        editMode = false
        showNormalTopBar()
        topBarView.setButton(8, 0, "")
        recyclerView.gone()
        emptyViewStub.visible(true)
    }

    override fun onLoadMore(scrollDirection: LoadMoreDirection) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // For a camera result, a null path ends here; otherwise the photo goes through the
            // square crop before upload, which album picks skip.
            MomentsMyListFragment.RequestCodes.getCameraCode() -> {
                val path = MessageHelper.getService().parsePhotoUrlFromIntent_CustomCameraActivity(data)
                cropCoverImage(Uri.parse(path ?: return))
            }
        }
    }

    fun cropCoverImage(data: Uri) {
        // Crops to a 1:1 ratio scaled to 1125 by 1125 and uploads the cropped Uri as a string; a
        // null crop result or a detached fragment drops the image.
        val activity = activity ?: return
        val corpPic_Param = CustomPicCorp_Param()
        corpPic_Param.cropRatio = 1f
        corpPic_Param.scaleW = 1125
        corpPic_Param.scaleH = 1125
        corpPic_Param.uri = data
        corpPic_Param.callback = object : ConversationListProvider<Uri>() {
            override fun onResult(result: Uri?) {
                if (result != null) {
                    uploadCoverImage(result.toString())
                }
            }
        }

        WwUtil.startActivitySimple(
            activity,
            MessageHelper.getService().getCustomPicCropIntent(activity, corpPic_Param)
        )
    }

    fun showAddCoverDialog() {
        SS.report(79505857, "corp_config_cover_add", 1)
        val context = context ?: return
        val dialog = CustomDialog.MenuBuilder()
        dialog.addItem(WwUtil.getString(R.string.take_photo)) {
            SS.report(79505857, "corp_config_cover_from_photo_now", 1)
            openCamera()
        }
        dialog.addItem(WwUtil.getString(R.string.choose_from_album)) {
            SS.report(79505857, "corp_config_cover_from_photo_lib", 1)
            openAlbum()
        }

        // The menu offers two choices, and each reports its own event before opening its source.
        DialogHelper2.showMenuDialog(context, null, dialog)
    }

    fun openCamera() {
        val param = CustomCameraActivity_Param()
        param.needShootingVideo = false
        param.needTakePhoto = true
        param.needEditPhoto = false
        param.needCustomResultMedia = true
        param.storePath = ""
        param.frontCamera = false

        // Takes photos only, with no video or editing, using the rear camera; the result comes
        // back to onActivityResult under the shared camera request code.
        val intent = MessageHelper.getService().obtainIntent_CustomCameraActivity(activity, param)
        startActivityForResult(
            intent,
            MomentsMyListFragment.RequestCodes.getCameraCode()
        )
    }

    fun openAlbum() {
        // Only the first selected path is uploaded; an empty or null selection is only logged.
        val albumCallback = object : CustomAlbumLauncher.Callback() {
            override fun onSelect(selectedPicArray: Array<out String>?) {
                if (!selectedPicArray.isNullOrEmpty()) {
                    uploadCoverImage(selectedPicArray[0])
                } else {
                    Logger3.warn(
                        MomentsMyListFragment.getLogTag(),
                        "onUploadFileToFolderClick no path: ", selectedPicArray.contentToString()
                    )
                }
            }
        }
        val intent = Intent(activity, MessageHelper.getService().getAvatarSelectAlbumActivityClass())
        intent.putExtra("extra_key_avatar_type", "MOMENTS_COVER")
        intent.putExtra("extra_key_intent_callback", IntentCallbackUtil.wrap(albumCallback))
        // Sets the size limit passed to the picker: 50 * 1024 * 1024 = 52,428,800 bytes.
        intent.putExtra("extra_key_image_max_size", 50 * 1024 * 1024)
        startActivity(intent)

    }

    fun uploadCoverImage(path: String) {

        // First resolves the file's ids. The request needs a file id and a hash, both taken from
        // the first entries, since only one path is sent.
        FileTransferEngine.getInstance().fetchFileInfos(101, arrayOf(path)) { result, fileIdArray, md5Array, sha1Array ->
            if (result == 0 && !WwUtil.isEmptyArray(fileIdArray) && !WwUtil.isEmptyArray(sha1Array)) {
                val req = AddSnsCoverMaterialReq()
                req.cover = SnsMediaInfo()
                req.cover.fileid = ByteStringUtil.toBytes(fileIdArray[0])
                req.cover.storeType = 0
                req.cover.type = 1
                req.cover.size = FileUtil.getFileLength(path).toInt()
                // Width and height come from the bitmap bounds read from the file at path.
                val point = ImageUtils.getBitmapSizeFromFile(path)
                req.cover.width = point.x
                req.cover.height = point.y
                req.cover.md5 = ByteStringUtil.toBytes(sha1Array[0])
                Logger3.info(MomentsMyListFragment.getLogTag(), "SetSnsPersonCover", req)
                WxTimelineService.getWxTimelineService().AddSnsCoverMaterial(req) { errCode, errMsg, resp ->
                    if (errCode == 0) {
                        // A successful add calls onDataRefresh to reload the list from the
                        // service.
                        onDataRefresh()
                    } else {
                        ToastUtil.showCenterToast(if (TextUtils.isEmpty(errMsg)) WwUtil.getString(R.string.request_failed) else errMsg)
                    }
                }
            }else {
                // Shown when the file info lookup fails or returns no file id or no hash.
                ToastHelper.show("图片上传失败", 0, 1, null)
            }
        }
    }

    /**
     * Empty by default; subclasses can override it to react when a cover cell is bound.
     */
    open fun onCoverItemBound(cover: CoverInfo, position: Int) {
    }

    /**
     * Source value sent in the list request; subclasses can override it to ask for another list.
     */
    open fun getListSource(): Int {
        return 1
    }

    /**
     * Does nothing for users with rights. Otherwise it hides the list and button 8 and turns the
     * empty view into a no-permission notice whose button can't be clicked.
     */
    fun showNoPermissionView() {
        if (hasManagePermission()) {
            return
        }
        topBarView.setButton(8, 0, "")
        recyclerView.gone()

        emptyViewStub
            .setText(EmptyViewStub.ITEM_DESC, R.string.no_permission_hint)
            .setClickable(EmptyViewStub.ITEM_BUTTON, false)
        emptyViewStub.visible(true)
    }


    /**
     * Returns one UTF-8 string per stored cover's file id, in list order, or an empty array if no
     * list has been built yet.
     */
    fun getCoverFileIds(): Array<String>
    {
         val len = coverList?.size ?: 0
        val idArray = Array(len) {""}
        for (i in 0 until len) {
            val fileId = coverList!![i].cover?.fileid
            idArray[i] = utf8String(fileId)
        }
        return idArray
    }

    /**
     * Asks for confirmation, and DeleteCoverCallback, built with this cover and fragment, receives
     * the button choice.
     */
    fun showDeleteCoverDialog(cover: CoverInfo) {
        DialogHelper2.showTwoButtonDialog(
            context,
            null,
            WwUtil.getString(R.string.delete_cover_confirm),
            WwUtil.getString(R.string.delete),
            WwUtil.getString(R.string.cancel),
            DeleteCoverCallback(cover, this)
        )
    }
}
