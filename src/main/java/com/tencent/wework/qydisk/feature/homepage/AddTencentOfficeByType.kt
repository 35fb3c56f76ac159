/*
 * Starts creating a Tencent office document of a chosen create type, after ITencentOffice confirms
 * that the type is supported. Types 9, 7, 10 and 15 each go to their own launcher: a create
 * intent, the smart-collect screen, an import-URL page, or handleSpecialCreate. Every other type
 * is created by the server through createOfficeFromCgi and then opened in a web view. The list is
 * refreshed after type 9 and after a successful server creation, and onCreateFinished follows
 * every supported type.
 */
package com.tencent.wework.qydisk.feature.homepage

import android.os.Bundle
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.office.api.ITencentOffice
import unnamed.CollectUrlChecker
import unnamed.DelayedLoadingDialog
import unnamed.DocOpenRouter
import unnamed.Router
import unnamed.StringResList
import unnamed.ToastUtil
import unnamed.WwLog

internal suspend fun QyDiskHomePageViewModel.addTencentOfficeByType(createType: Int, activity: SuperActivity) {
    // Unsupported types are logged and return early, so onCreateFinished never runs for them.
    if (!ITencentOffice.getInstance().isCreateTencentOffice(createType)) {
        WwLog.logAssert("QyDiskHomePageViewModel", "addTencentOfficeByType error create Type[$createType]")
        return
    } else {
        if (createType == 9) {
            val intent = DocOpenRouter.instance.getCreateIntent(createType, activity)
            DocOpenRouter.instance.startIntent(activity, intent)
            refreshList()
        } else if (createType == 7) {
            val checker = CollectUrlChecker.instance()
            checker.startSmartCollectActivityFromTimeline(activity)
        } else if (createType == 10) {
            val wipeUrlRes = DocOpenRouter.instance.fetchImportUrl()
            // A non-zero code means there is no import URL, so the user sees a toast instead of
            // navigation; on success the data is used as the path string.
            if (wipeUrlRes.code() == 0) {
                val bundle = Bundle()
                val obtain = Router.instance()
                        .obtain("", "YOUR_WX_APP_ID")
                        .enterPath(wipeUrlRes.data() as String)
                        .observeOn(AddTencentOfficeByTypeObserver())
                obtain.withBundle(bundle).launch(activity)
            } else {
                ToastUtil.showCenterToast(WwUtil.getStringRes(StringResList.import_url_error))
                WwLog.logAssert("QyDiskHomePageViewModel", "addTencentOfficeByType get import url error")
            }
        } else if (createType == 15) {
            handleSpecialCreate(activity)
        } else {
            createOfficeFromCgi(model = this, createType = createType, activity = activity)
        }
        // This runs after every supported branch, including a failed import-URL fetch or a failed
        // server creation, because those branches end without returning early.
        onCreateFinished(createType)
    }
}

private suspend fun createOfficeFromCgi(model: QyDiskHomePageViewModel, createType: Int, activity: SuperActivity) {
    // The dialog is shown before the suspending server call and dismissed on both the failure path
    // and the success path.
    val loadingDialog = DelayedLoadingDialog(activity, 600, 4000)
    loadingDialog.show()
    val docInfoRes = DocOpenRouter.instance.createOfficeDoc(createType, "", "")
    // Creation counts as failed when the code is non-zero or when either the URL or the file id is
    // empty; for example, code 0 with an empty fileId still lands here.
    if (docInfoRes.code() != 0 || docInfoRes.data().run { url.isEmpty() || fileId.isEmpty() }) {
        loadingDialog.dismiss()
        WwLog.logAssert("QyDiskHomePageViewModel",
                "addTencentOfficeByType create tencent office from cgi error code ${docInfoRes.code()} msg ${docInfoRes.message()}")
        // Only code -56100 gets a toast; every other failure is only logged.
        if (docInfoRes.code() == -56100) {
            ToastUtil.showCenterToast(WwUtil.getStringRes(StringResList.create_office_error))
        }
    } else {
        docInfoRes.data().let { info ->
            val param = FlutterEnterpriseDisk.TencentOfficeWebViewParam().apply {
                sceneType = 2
                fileId = info.fileId
                url = info.url
            }
            val intentRes = DocOpenRouter.instance.openWebView(activity, param)
            // The dialog is dismissed before the result is checked, so it also closes when no
            // intent comes back; the list is refreshed only when the intent is started.
            loadingDialog.dismiss()
            if (intentRes.code() == 0) {
                val intent = intentRes.data()
                DocOpenRouter.instance.startIntent(activity, intent)
                model.refreshList()
            }
        }
    }
}
