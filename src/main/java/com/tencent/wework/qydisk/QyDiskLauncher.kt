/*
 * Builds and starts the disk's pages. At run time, isTxDocEnabled chooses between the
 * Flutter-hosted QyDiskFlutterActivity and the native QyDiskFragmentActivity, though several
 * builders always use the Flutter page. Flutter-bound builders fill a DiskMainPageParam protobuf
 * with a scene type and optional select, move, setting and tech parts, serialize it with
 * MessageNano.toByteArray, and pass the bytes to buildIntent. Folder jumps on the Flutter path
 * first resolve the space, and optionally a file, through fetchSpaceThenJump. Its handlers clear
 * the loading indicator and send errors to DiskErrorHandler or a toast before calling the caller's
 * launch lambda with the space and file pair.
 */
package com.tencent.wework.qydisk

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.wework.statistics.SS
import com.tencent.wework.wedoc.api.IOnWeDocSelectResult
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import unnamed.ConversationManager
import unnamed.ConversationState
import unnamed.CorpManager
import unnamed.DiskErrorHandler
import unnamed.DiskFileSelectOptions
import unnamed.ActivityInterceptor
import unnamed.LoadingUtil
import unnamed.MainPageParamFactory
import unnamed.PersonalModeActivity
import unnamed.QyDiskFile
import unnamed.SelectParamFactory
import unnamed.StringChecks
import unnamed.StringRes2
import unnamed.ToastUtil
import unnamed.WwLog

object QyDiskLauncher {

  @JvmOverloads
  fun jumpToFolder(
    context: Context?,
    spaceId: String,
    fileId: String? = null,
    highlightIdList: List<String>? = null
  ) {
    // A null context falls back to the top activity, so the loading indicator and startActivity
    // both have a target.
    val safeCtx = context ?: WwUtil.getTopActivity()

    QyDiskService.getService().QyDiskReport(1, null)
    LoadingUtil.setLoading(safeCtx, true)
    WwLog.info("QyDiskLauncher", "jumpToFolder", spaceId, fileId)

    if (isTxDocEnabled()){
      jumpToFlutterFolderPage(safeCtx, spaceId, fileId, highlightIdList, 3)
    }else{
      // The native page opens at once, so the indicator is cleared here before startActivity
      // rather than in a callback.
      LoadingUtil.setLoading(safeCtx, false)
      safeCtx.startActivity(QyDiskFragmentActivity.obtainJumpToFolderIntent(
        spaceId, fileId, null, highlightIdList, 0, false))
    }
  }

  /**
   * On the Flutter path the space and the fatherId folder are resolved first, and only then is the
   * file selector started for requestCode. A failed space or folder lookup shows an error and
   * starts nothing. The native path instead marks the folder intent with isFromDocQuickView.
   */
  fun jumpToDiskSelectorFromQuickView(
    context: Context,
    spaceId: String,
    fatherId: String,
    requestCode: Int
  ) {
    if (isTxDocEnabled()){
      fetchSpaceThenJump(context, spaceId, fatherId){ pair ->
        WwUtil.startActivityForResultSafely(context, requestCode, QyDiskFlutterActivity.intentFileSelect(context, pair.first, pair.second, 7))
      }
    }else{
      val params = QyDiskFragmentActivity_Params()
      params.isFromDocQuickView = true
      WwUtil.startActivityForResultSafely(context, requestCode, QyDiskFragmentActivity.obtainFolderIntent(
        15, spaceId, fatherId, null, params))
    }
  }

  /**
   * Routes like the selector above but opens the folder for viewing. The native intent is started
   * through startActivityDefault, not through context.
   */
  fun jumpToFolderFromQuickView(context: Context, spaceId: String, fatherId: String){
    if (isTxDocEnabled()){
      jumpToFlutterFolderPage(context, spaceId, fatherId, null, 7)
    }else{
      val params = QyDiskFragmentActivity_Params()
      params.isFromDocQuickView = true
      WwUtil.startActivityDefault(QyDiskFragmentActivity.obtainFolderIntent(0, spaceId,fatherId, null, params))
    }
  }

  /**
   * The launch lambda runs only after fetchSpaceThenJump has resolved the space and, when fileId
   * names something other than the space itself, that item. highlightIdList goes to both the
   * lookup and the page.
   */
  fun jumpToFlutterFolderPage(context: Context, spaceId: String, fileId: String?, highlightIdList: List<String>?, sceneType: Int){
    fetchSpaceThenJump(context, spaceId, fileId, highlightIdList) { pair ->
      context.startActivity(QyDiskFlutterActivity.intentFolderPage(context, pair.first, pair.second, sceneType, highlightIdList))
    }
  }

  /** A space's top folder. */
  fun jumpToSpace(context: Context, spaceId: String) = jumpToFlutterFolderWithFather(context, spaceId, "")

  /** The disk's selector in a scene, with no interceptor. */
  fun createDiskSelectorIntentDefault(scene: Int, params: QyDiskFragmentActivity_Params, futureResult: ConversationState?): Intent =
    createDiskSelectorIntent(scene, params, futureResult)

  /** The permission page is the app's own (setting "qydisk.nativePermissionPage", on unless false). */
  fun isNativePermissionManageEnabled(): Boolean =
    stubs.engine.EngineStore.get().getBool("qydisk.nativePermissionPage", true)

  /**
   * Example: jumpToSpace passes "" as fatherId, which jumpToFolderAfterSpaceFetched treats like a
   * null id, so the space's top level opens with no file.
   */
  fun jumpToFlutterFolderWithFather(context: Context, spaceId: String, fatherId: String){
    jumpToFlutterFolderPage(context, spaceId, fatherId, null, 11)
  }

  /**
   * Needs no Context because it uses the application context. The Flutter path gets scene type 6
   * and no select part; the native path gets scene 16 with onlyEntityFile set.
   */
  fun createEntityFileIntent(): Intent? {
    if (isTxDocEnabled()){
      val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
      diskMainPageParam.sceneType = 6
      return QyDiskFlutterActivity.buildIntent(WwUtil.APPLICATION_CONTEXT, 130007, MessageNano.toByteArray(diskMainPageParam), false)
    }else{
      val params = QyDiskFragmentActivity_Params()
      params.onlyEntityFile = true
      return QyDiskFragmentActivity.obtainIntent(16, null, params)
    }
  }

  // 返回文件实体
  fun createFileSelectWithoutDocIntent(): Intent? {
    // On the Flutter path one item may be picked and wedoc and wedoc_c items are disallowed; the
    // native path filters with onlyEntityFile instead.
    if (isTxDocEnabled()){
      val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
      diskMainPageParam.sceneType = 4
      val diskSelectParam = FlutterEnterpriseDisk.DiskSelectParam()
      diskSelectParam.maxSelectCount = 1
      diskSelectParam.disallowItemTypes = arrayOf("wedoc", "wedoc_c")
      diskMainPageParam.selectParam = diskSelectParam
      return QyDiskFlutterActivity.buildIntent(WwUtil.APPLICATION_CONTEXT, 130007, MessageNano.toByteArray(diskMainPageParam), false, selectResultType = 3)
    }else{
      val params = QyDiskFragmentActivity_Params()
      params.onlyEntityFile = true
      return QyDiskFragmentActivity.obtainIntent(15, null, params)
    }
  }


  /**
   * Every branching method here reads this flag at call time, so the page chosen follows the
   * service's current answer.
   */
  fun isTxDocEnabled(): Boolean{
    return TcntDocService2.getService().is280TxDocEnabled()
  }

  /**
   * MainPageParamFactory turns scene, params and interceptorType into the page param, and the
   * sceneType it picks is copied into the key_scene_type extra. A non-zero params.toConversationId
   * is passed as a flag. The !! turns a null buildIntent result into a NullPointerException.
   */
  @Deprecated("仅用于兼容旧的微盘列表参数, 不要新增使用", ReplaceWith("obtainDiskSelectorIntent"))
  @JvmOverloads
  fun createDiskSelectorIntent(scene: Int, params: QyDiskFragmentActivity_Params, futureResult: ConversationState? = null, interceptorType:Int = 0): Intent {
    if (isTxDocEnabled()){
      val diskMainPageParam = MainPageParamFactory.obtainDiskSelectorParam(scene, params, interceptorType)
      // Runs each time a Flutter selector intent is built, whether or not it is later started.
      SS.report(79505456, "ww_mb_wedrive_expouse", 1)
      return QyDiskFlutterActivity.buildIntent(
        WwUtil.APPLICATION_CONTEXT,
        130007,
        MessageNano.toByteArray(diskMainPageParam),
        true,
        futureResult,
        params.toConversationId != 0L,
        1,
        interceptorType
      )!!.putExtra("key_scene_type", diskMainPageParam.sceneType)
    }else{
      return QyDiskFragmentActivity.obtainIntentForResult(scene, futureResult, params, null)
    }
  }

  fun createDiskMainIntent(): Intent{
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()

    // Scene type 2 when the top activity is a PersonalModeActivity, else 1. The route cache below
    // is keyed by that scene.
    val topActivity = WwUtil.getTopActivity()
    if (topActivity is PersonalModeActivity){
      diskMainPageParam.sceneType = 2
    }else{
      diskMainPageParam.sceneType = 1
    }

    // A cached route is moved into the param and then cleared, so it reaches only the next main
    // intent built for that scene.
    val routeParam = QyDiskService.getService().GetDiskListRouteCache(diskMainPageParam.sceneType)
    if (routeParam != null){
      diskMainPageParam.routeParam = routeParam
      QyDiskService.getService().ClearDiskListRouteCache(diskMainPageParam.sceneType)
    }

    diskMainPageParam.mainPageSetting = createMainPageSetting()
    return QyDiskFlutterActivity.buildIntent(WwUtil.APPLICATION_CONTEXT, 130007, MessageNano.toByteArray(diskMainPageParam), true)!!
  }

  /**
   * Single pick with no confirm button, limited to wedrive_file, wedoc and wedoc_c items and
   * permission type 27. Always the Flutter page, whatever isTxDocEnabled returns.
   */
  fun createSingleFileSelectIntent(context: Context): Intent? {
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    diskMainPageParam.sceneType = 4
    val diskSelectParam = FlutterEnterpriseDisk.DiskSelectParam()
    diskSelectParam.maxSelectCount = 1
    diskSelectParam.showConfirm = false
    diskSelectParam.permissionTypes = intArrayOf(27)
    diskSelectParam.allowItemTypes = arrayOf("wedrive_file", "wedoc", "wedoc_c")
    diskMainPageParam.selectParam = diskSelectParam
    return QyDiskFlutterActivity.buildIntent(context, 130007, MessageNano.toByteArray(diskMainPageParam), false, selectResultType = 3)
  }

  // 选择文档
  // 系统用于选择文档的页面
  fun createWeDocSelectIntent(context: Context): Intent? {
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    diskMainPageParam.sceneType = 10
    val diskSelectParam = FlutterEnterpriseDisk.DiskSelectParam()
    diskSelectParam.maxSelectCount = 1
    diskSelectParam.allowItemTypes = arrayOf("wedoc", "wedoc_c")
    diskSelectParam.showConfirm = false
    diskSelectParam.permissionTypes = intArrayOf(27)
    diskMainPageParam.selectParam = diskSelectParam

    return QyDiskFlutterActivity.buildIntent(context, 130007, MessageNano.toByteArray(diskMainPageParam), false, selectResultType = 3)
  }

  // 选择文档
  // 系统用于选择文档的页面
  fun createWeDocJournalSelectIntent(context: Context): Intent? {
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    diskMainPageParam.sceneType = 10
    val diskSelectParam = FlutterEnterpriseDisk.DiskSelectParam()
    diskSelectParam.maxSelectCount = 1
    diskSelectParam.allowItemTypes = arrayOf("wedoc", "wedoc_c", "journal/statistic", "journal/form")
    diskSelectParam.showConfirm = false
    diskSelectParam.permissionTypes = intArrayOf(27)
    diskMainPageParam.selectParam = diskSelectParam

    fillPageParam(diskMainPageParam)

    return QyDiskFlutterActivity.buildIntent(context, 130007, MessageNano.toByteArray(diskMainPageParam), false, selectResultType = 2)
  }

  /**
   * Same as createSingleFileSelectIntent plus both journal types, with result type 2.
   */
  fun createFileAndJournalSelectIntent(context: Context): Intent? {
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    diskMainPageParam.sceneType = 4
    val diskSelectParam = FlutterEnterpriseDisk.DiskSelectParam()
    diskSelectParam.maxSelectCount = 1
    diskSelectParam.showConfirm = false
    diskSelectParam.permissionTypes = intArrayOf(27)
    diskSelectParam.allowItemTypes = arrayOf("wedrive_file", "wedoc", "wedoc_c", "journal/statistic", "journal/form")
    diskMainPageParam.selectParam = diskSelectParam
    return QyDiskFlutterActivity.buildIntent(context, 130007, MessageNano.toByteArray(diskMainPageParam), false, selectResultType = 2)
  }

  /**
   * weDocUi picks scene 12 over 10, and onlyWord narrows the allowed types to wedoc/word. The
   * extra param carries the page titles. The conversation id and callback also go into the intent.
   */
  fun createTencentOfficeSelectIntent(context: Context, weDocUi: Boolean, selectConversationId: Long, onlyWord: Boolean, callback: IOnWeDocSelectResult?): Intent?{
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    diskMainPageParam.sceneType = if (weDocUi) 12 else 10
    val diskSelectParam = FlutterEnterpriseDisk.DiskSelectParam()
    diskSelectParam.maxSelectCount = 1
    diskSelectParam.allowItemTypes = if (onlyWord) arrayOf("wedoc/word") else arrayOf("wedoc", "wedoc_c")
    diskSelectParam.showConfirm = false
    diskSelectParam.permissionTypes = intArrayOf(27)


    val tencentOfficeSelectExtraParam = FlutterEnterpriseDisk.TencentOfficeSelectExtraParam()
    tencentOfficeSelectExtraParam.allowMainPageAddNewTencentOffice = true
    tencentOfficeSelectExtraParam.detailPageRightButtonTitle = WwUtil.getStringRes(StringRes2.disk_detail_right_button)
    tencentOfficeSelectExtraParam.mainPageTitle = TcntDocService2.getService().GetDocAppName()

    // roomId is the conversation's remoteId, or 0 when no conversation item is found. A
    // non-positive id leaves roomId at the param's default.
    if (selectConversationId > 0) {
      tencentOfficeSelectExtraParam.roomId = ConversationManager.getInstance().getConversationItem(selectConversationId)?.let { item ->
        return@let item.remoteId
      } ?: 0L
    }

    diskSelectParam.tencentOfficeSelectExtraParam = tencentOfficeSelectExtraParam

    diskMainPageParam.selectParam = diskSelectParam

    val mainPageSetting = createMainPageSetting()
    diskMainPageParam.mainPageSetting = mainPageSetting

    return QyDiskFlutterActivity.buildIntent(context, 130007,
      MessageNano.toByteArray(diskMainPageParam),
      false,
      selectResultType = 4,
      conversationId = selectConversationId,
      tencentOfficeSelectCallback = callback
    )
  }

  /**
   * maxCount 1 gives scene 4 with a confirm button; any other value, including 0, gives scene 5.
   * fillPageParam writes only mainPageSetting and techParam, so its order relative to selectParam
   * doesn't matter.
   */
  fun createMultiSelectIntent(context: Context, maxCount: Int, canChooseDoc: Boolean, futureResult: DiskFileSelectOptions?): Intent{
    val diskSelectParam = SelectParamFactory.obtainDiskSelectParam(maxCount, canChooseDoc)
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    fillPageParam(diskMainPageParam)
    diskMainPageParam.selectParam = diskSelectParam
    if (maxCount == 1){
      diskSelectParam.showConfirm = true
      diskMainPageParam.sceneType = 4
    }else{
      diskMainPageParam.sceneType = 5
    }
    return QyDiskFlutterActivity.buildIntent(context,
      130007,
      MessageNano.toByteArray(diskMainPageParam),
      true,
      selectResultType = 5,
      fileItemFutureResult = futureResult
    )!!.putExtra("key_scene_type", diskMainPageParam.sceneType)
  }

  /**
   * The Flutter move page gets only the file's fileItem. spaceId, fatherId and fatherName are used
   * only on the native path.
   */
  fun createMoveIntent(
    activity: Activity,
    spaceId: String,
    fatherId: String,
    fatherName: String,
    file: QyDiskFile
  ): Intent{
    if (isTxDocEnabled()){
      val mainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
      mainPageParam.sceneType = 8

      val moveParam = FlutterEnterpriseDisk.DiskMoveParam()
      moveParam.fileItems = arrayOf(file.fileItem)

      mainPageParam.moveParam = moveParam

      return QyDiskFlutterActivity.buildIntent(activity, 130007, MessageNano.toByteArray(mainPageParam), true)!!
    }else{
      return QyDiskFragmentActivity.obtainMoveIntent(activity, spaceId, fatherId, fatherName, file)
    }
  }

  /**
   * isDocSingleSelect forces scene 10. Otherwise a maxSelectCount of 1 gives scene 4 and any other
   * count gives 5. Only the main page setting is filled: there is no tech param and no explicit
   * result type.
   */
  fun createSelectorIntent(
    context: Context,
    selectParam: FlutterEnterpriseDisk.DiskSelectParam,
    futureResult: ConversationState?,
    interceptor: ActivityInterceptor?,
    isDocSingleSelect: Boolean
  ): Intent {
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    if (isDocSingleSelect) {
      diskMainPageParam.sceneType = 10
    } else {
      if (selectParam.maxSelectCount == 1) {
        diskMainPageParam.sceneType = 4
      } else {
        diskMainPageParam.sceneType = 5
      }
    }
    diskMainPageParam.mainPageSetting = createMainPageSetting()

    diskMainPageParam.selectParam = selectParam
    val intent = QyDiskFlutterActivity.buildIntent(
      context,
      130007,
      MessageNano.toByteArray(diskMainPageParam),
      true,
      futureResult
    )!!.putExtra("key_scene_type", diskMainPageParam.sceneType)
    // The interceptor goes to the activity class, not into the intent. It is set as soon as the
    // intent is built, even if that intent is never started.
    QyDiskFlutterActivity.setInterceptor(interceptor)
    return intent
  }

  /**
   * Picks the scene the same way as createSelectorIntent. In addition, fillPageParam stamps a tech
   * start time, and results come back as type 5 through the DiskFileSelectOptions holder.
   */
  fun createSelectorIntentWithTech(
    context: Context,
    selectParam: FlutterEnterpriseDisk.DiskSelectParam,
    futureResult: DiskFileSelectOptions?,
    interceptor: ActivityInterceptor? = null,
    isDocSingleSelect: Boolean = false,
  ): Intent {
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    if (isDocSingleSelect) {
      diskMainPageParam.sceneType = 10
    } else {
      if (selectParam.maxSelectCount == 1) {
        diskMainPageParam.sceneType = 4
      } else {
        diskMainPageParam.sceneType = 5
      }
    }
    fillPageParam(diskMainPageParam)

    diskMainPageParam.selectParam = selectParam

    val intent = QyDiskFlutterActivity.buildIntent(
      context,
      130007,
      MessageNano.toByteArray(diskMainPageParam),
      true,
      selectResultType = 5,
      fileItemFutureResult = futureResult
    )!!.putExtra("key_scene_type", diskMainPageParam.sceneType)
    QyDiskFlutterActivity.setInterceptor(interceptor)
    return intent
  }

  /**
   * Folder-only pick (wedrive_folder) with the album tab hidden and permission type 13.
   * maxSelectCount is never set, so the param's own default applies.
   */
  fun createFolderSelectIntent(context: Context): Intent? {
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    diskMainPageParam.sceneType = 16
    val diskSelectParam = FlutterEnterpriseDisk.DiskSelectParam()
    diskSelectParam.allowItemTypes = arrayOf("wedrive_folder")
    diskSelectParam.showAlbumTab = false
    diskSelectParam.permissionTypes = intArrayOf(13)
    diskMainPageParam.selectParam = diskSelectParam

    return QyDiskFlutterActivity.buildIntent(context, 130007, MessageNano.toByteArray(diskMainPageParam), false, selectResultType = 2)
  }

  /**
   * Always the Flutter page, with scene 9 and only the main page setting.
   */
  fun createRecycleBinIntent(): Intent {
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    diskMainPageParam.sceneType = 9

    diskMainPageParam.mainPageSetting = createMainPageSetting()
    return QyDiskFlutterActivity.buildIntent(WwUtil.APPLICATION_CONTEXT, 130007, MessageNano.toByteArray(diskMainPageParam), true)!!
  }

  /**
   * Same as createSingleFileSelectIntent but also allows journal/form.
   */
  fun createFormSelectIntent(context: Context): Intent? {
    val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
    diskMainPageParam.sceneType = 4
    val diskSelectParam = FlutterEnterpriseDisk.DiskSelectParam()
    diskSelectParam.maxSelectCount = 1
    diskSelectParam.showConfirm = false
    diskSelectParam.permissionTypes = intArrayOf(27)
    diskSelectParam.allowItemTypes = arrayOf("wedrive_file", "wedoc", "wedoc_c", "journal/form")
    diskMainPageParam.selectParam = diskSelectParam
    return QyDiskFlutterActivity.buildIntent(context, 130007, MessageNano.toByteArray(diskMainPageParam), false, selectResultType = 3)
  }

  /**
   * Each call creates fresh setting and tech objects, so no two intents share them.
   */
  fun fillPageParam(param: FlutterEnterpriseDisk.DiskMainPageParam){
    param.mainPageSetting = createMainPageSetting()
    param.techParam = createTechParam()
  }

  /**
   * startTime is the wall-clock time when the intent is built, not when the page opens.
   */
  fun createTechParam(): FlutterEnterpriseDisk.DiskTechParam{
    val techParam = FlutterEnterpriseDisk.DiskTechParam()
    techParam.startTime = System.currentTimeMillis()
    return techParam
  }

  /**
   * canCreateSpace needs a corp that is not in personal mode and bit 0 of the setting response's
   * opflag; a null response counts as opflag 1. Example: opflag 6 gives 6 and 1 = 0, so false;
   * opflag 3 gives 1, so true.
   */
  fun createMainPageSetting(): FlutterEnterpriseDisk.DiskMainPageSetting{
    val diskMainPageSetting = FlutterEnterpriseDisk.DiskMainPageSetting()
    diskMainPageSetting.isPersonalMode = CorpManager.getInstance().isCurrentPersonalModeCorp()
    val resp = QyDiskService.getService().GetEnterpriseDiskSettingResp()
    diskMainPageSetting.canCreateSpace = !CorpManager.getInstance().isCurrentPersonalModeCorp() && (resp?.opflag ?: 1) and 1 > 0
    diskMainPageSetting.driveAppName = QyDiskService.getService().GetDiskAppName()
    diskMainPageSetting.docAppName = TcntDocService2.getService().GetDocAppName()
    return diskMainPageSetting
  }

  /**
   * The space lookup's result goes to jumpToFolderAfterSpaceFetched. The callback receives the
   * space plus a file or null, and is never called when the space lookup fails. fileList defaults
   * to null, which skips the first-enter lookups.
   */
  fun fetchSpaceThenJump(
    context: Context,
    spaceId: String,
    fileId: String?,
    fileList: List<String>? = null,
    callback: (Pair<QyDiskProto.SpaceItem, QyDiskProto.FileItem?>) -> Unit
  ) {
    QyDiskService.getService().GetSpaceByIdMaybeSync(spaceId) { space_err, err_msg, space_items ->
      jumpToFolderAfterSpaceFetched(
        fileId,
        spaceId,
        fileList,
        context,
        callback,
        space_err,
        err_msg,
        space_items
      )
    }
  }

  /**
   * Clears the loading indicator itself on the space error path and on the direct top-level
   * success path. The file lookups clear it in their own handlers.
   */
  private fun jumpToFolderAfterSpaceFetched(
    fileId: String?,
    spaceId: String,
    fileList: List<String>?,
    innerContext: Context,
    callback: (Pair<QyDiskProto.SpaceItem, QyDiskProto.FileItem?>) -> Unit,
    space_err: Int,
    err_msg: String?,
    space_items: Array<QyDiskProto.SpaceItem>?
  ) {
    // A non-zero code and a null or empty item list both count as failure. DiskErrorHandler takes
    // the codes it handles; any other failure toasts err_msg, or the generic space-load message
    // when err_msg is empty.
    if (space_err != 0 || space_items.isNullOrEmpty()) {
      LoadingUtil.setLoading(innerContext, false)
      WwLog.warnDev("QyDiskLauncher", "jumpToFolder, space_err:", space_err)
      if (DiskErrorHandler.isHandledError(space_err)) {
        DiskErrorHandler.handleError(
          innerContext, space_err,
          err_msg
        )
      } else {
        if (StringChecks.isEmpty(err_msg)) {
          ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes2.disk_space_load_failed))
        } else {
          ToastUtil.showCenterToast(err_msg)
        }
      }
    } else {
      // Only the first returned space is used.
      val space = space_items[0]
      // A null or empty fileId, or one equal to spaceId, means the space's top level. With
      // highlight ids, the top level is looked up using the space id as folder id plus the first
      // highlight id, and onFolderListLoaded then jumps with no file.
      if (fileId.isNullOrEmpty() || StringUtil.isEqual(spaceId, fileId)) {
        if (fileList.isNullOrEmpty()){
          LoadingUtil.setLoading(innerContext, false)
          callback.invoke(space to null)
        }else{
          QyDiskService.getService().GetFileListByIdAtFirstEnterMaybeSync(spaceId, spaceId, fileList.first()) { file_err, err_msg, file_items ->
            onFolderListLoaded(
              innerContext, callback, space, file_err, err_msg, file_items
            )
          }
        }
      } else {
        // A null or empty list takes the plain lookup. Any other list takes the first-enter lookup
        // keyed by its first id, and onFirstEnterFileListLoaded handles the result.
        if (fileList.isNullOrEmpty()) {
          QyDiskService.getService().GetFileListByIdMaybeSync(spaceId, fileId) { file_err, err_msg, file_items ->
            onFileListLoaded(
              innerContext, callback, space, file_err, err_msg, file_items
            )
          }
        } else {
          QyDiskService.getService().GetFileListByIdAtFirstEnterMaybeSync(spaceId, fileId, fileList.first()) { file_err, err_msg, file_items ->
            onFirstEnterFileListLoaded(
              innerContext, callback, space, file_err, err_msg, file_items
            )
          }
        }
      }
    }
  }

  /**
   * Clears loading before branching, so both outcomes hide it. On success the first item becomes
   * the target. The handling matches onFileListLoaded.
   */
  private fun onFirstEnterFileListLoaded(
    innerContext: Context,
    callback: (Pair<QyDiskProto.SpaceItem, QyDiskProto.FileItem?>) -> Unit,
    space: QyDiskProto.SpaceItem,
    file_err: Int,
    err_msg: String?,
    file_items: Array<QyDiskProto.FileItem>?
  ) {
    LoadingUtil.setLoading(innerContext, false)
    if (file_err != 0 || file_items.isNullOrEmpty()) {
      WwLog.warnDev("QyDiskLauncher", "jumpToFolder, file_err:", file_err)
      if (DiskErrorHandler.isHandledError(file_err)) {
        DiskErrorHandler.handleError(
          innerContext, file_err,
          err_msg
        )
      } else {
        if (StringChecks.isEmpty(err_msg)) {
          ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes2.disk_file_load_failed))
        } else {
          ToastUtil.showCenterToast(err_msg)
        }
      }
    } else {
      val file = file_items[0]
      callback.invoke(space to file)
    }
  }

  /**
   * Handles errors like the space step but toasts the file-load message instead. On success the
   * first returned item becomes the target folder.
   */
  private fun onFileListLoaded(
    innerContext: Context,
    callback: (Pair<QyDiskProto.SpaceItem, QyDiskProto.FileItem?>) -> Unit,
    space: QyDiskProto.SpaceItem,
    file_err: Int,
    err_msg: String?,
    file_items: Array<QyDiskProto.FileItem>?
  ) {
    LoadingUtil.setLoading(innerContext, false)
    if (file_err != 0 || file_items.isNullOrEmpty()) {
      WwLog.warnDev("QyDiskLauncher", "jumpToFolder, file_err:", file_err)
      if (DiskErrorHandler.isHandledError(file_err)) {
        DiskErrorHandler.handleError(
          innerContext, file_err,
          err_msg
        )
      } else {
        if (StringChecks.isEmpty(err_msg)) {
          ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes2.disk_file_load_failed))
        } else {
          ToastUtil.showCenterToast(err_msg)
        }
      }
    } else {
      val file = file_items[0]
      callback.invoke(space to file)
    }
  }

  /**
   * Unlike the other file handlers, any code DiskErrorHandler doesn't handle, including 0, still
   * jumps to the space's top level. file_items is never read.
   */
  private fun onFolderListLoaded(
    innerContext: Context,
    callback: (Pair<QyDiskProto.SpaceItem, QyDiskProto.FileItem?>) -> Unit,
    space: QyDiskProto.SpaceItem,
    file_err: Int,
    err_msg: String?,
    file_items: Array<QyDiskProto.FileItem>?
  ) {
    LoadingUtil.setLoading(innerContext, false)
    if (DiskErrorHandler.isHandledError(file_err)) {
      DiskErrorHandler.handleError(
        innerContext, file_err,
        err_msg
      )
    } else {
      callback.invoke(space to null)
    }
  }


}
