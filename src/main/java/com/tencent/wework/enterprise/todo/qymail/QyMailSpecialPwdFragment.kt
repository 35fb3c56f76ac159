/*
 * Shows the mailbox special-password records returned by GetQYTKSpecialPwdListReq as one
 * QyMailAsRecordItemCell per item. When there is exactly one record and CalendarPrefs still allows
 * it, a QyMailShortCutConfigAuthCodeCell for that record is added as well. EasyListFragment drives
 * loading: initViewModel gives it the lazily built QyMailViewModel, and refreshParam supplies a
 * fresh request on each refresh. The fragment registers for the QY_MAIL_PWD topic in initData and
 * unregisters in onDestroyView; a matching event in between reloads the list. Launcher opens the
 * fragment inside BaseContentActivity and waits for a result.
 */
package com.tencent.wework.enterprise.todo.qymail

import android.app.Activity
import android.content.Intent
import android.view.View
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.enterprise.todo.qymail.cells.QyMailAsRecordItemCell
import com.tencent.wework.enterprise.todo.qymail.cells.QyMailShortCutConfigAuthCodeCell
import com.tencent.wework.foundation.model.pb.CalendarCgi.GetQYTKSpecialPwdListReq
import com.tencent.wework.foundation.model.pb.CalendarCgi.GetQYTKSpecialPwdListRsp
import unnamed.ColorIds
import unnamed.CalendarPrefs
import unnamed.DrawableIds2
import unnamed.ListCell
import unnamed.MessageDelegate
import unnamed.QyMailViewModel
import unnamed.StringResources

class QyMailSpecialPwdFragment : EasyListFragment<GetQYTKSpecialPwdListReq, GetQYTKSpecialPwdListRsp>(), MessageDelegate {
    /**
     * The same array is passed to register and unregister, so the subscription is removed exactly
     * as it was added; onTPFEvent checks the topic against its own literal.
     */
    val topics = arrayOf("QY_MAIL_PWD")

    override fun initData() {
        super.initData()
        // Subscribes after the base data setup, and events on this topic reach onTPFEvent from
        // then until onDestroyView unregisters.
        WwUtil.getSingletonHelper().register(this, topics)
    }

    override fun initTopBar(topBarView: TopBarView) {
        (activity as? SuperActivity)?.let {
            it.adjustSystemStatusBar(null, WwUtil.getColorFallback(ColorIds.statusBarColor), true)
        }
        topBarView.setBarStyle(3)
        topBarView.setButton(1, DrawableIds2.backIcon, 0)
        topBarView.setButton(2, 0, WwUtil.getStringRes(StringResources.rightButtonTitle))
        // Only id 1 is handled, and it closes the host activity; any other id is ignored.
        topBarView.setOnButtonClickedListener { button, id ->
            when (id) {
                1 -> {
                    activity?.finish()
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        emptyCell.setup { }
    }

    override fun createCells(data: GetQYTKSpecialPwdListRsp, isLoadMore: Boolean): List<ListCell<out Any>> {
        val cellList = arrayListOf<ListCell<out Any>>()
        data?.let { data ->
            val itemList = data.items
            // takeIf skips the loop when the list is empty, so an empty response adds no record
            // cells.
            itemList?.takeIf { it.isNotEmpty() }?.forEach { item ->
                cellList.add(QyMailAsRecordItemCell(item))
            }
            // The shortcut needs exactly one record, so last() is that record. For example, one
            // item with no remark gives two cells (the record plus the shortcut), while two items
            // give only two record cells.
            if (itemList != null && itemList.size == 1 && CalendarPrefs.canShowShortCutRemark) {
                val item = itemList.last()
                if (item.remark.isNotEmpty()) {
                    // 已有备注则不再展示快捷配置
                    CalendarPrefs.hideShortCutRemark()
                } else {
                    cellList.add(QyMailShortCutConfigAuthCodeCell(itemList.last()))
                }
            }
        }
        return cellList
    }

    override fun onDestroyView() {
        // Unregisters before the base teardown, which mirrors initData, so topic events stop once
        // the view is gone.
        WwUtil.getSingletonHelper().unregister(this, topics)
        super.onDestroyView()
    }

    override fun onTPFEvent(
        topic: String?,
        msgCode: Int,
        arg1: Int,
        arg2: Int,
        obj: Any?
    ) {
        // Message code 100 on this topic triggers a full reload through onDataRefresh; other codes
        // and topics do nothing.
        if (topic == "QY_MAIL_PWD" && msgCode == 100) {
            onDataRefresh()
        }
    }

    /**
     * Built on first access, normally from initViewModel, and reused afterwards.
     */
    val currentViewModel: QyMailViewModel by lazy {
        QyMailViewModel()
    }

    companion object Launcher {
        fun launch(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, BaseContentActivity::class.java).apply {
                // BaseContentActivity gets this fragment's class name under fragment_class; the
                // outcome returns to the caller's onActivityResult with requestCode.
                putExtra("fragment_class", QyMailSpecialPwdFragment::class.java.name)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun scrollToStartProcess(scrollToStart: Boolean, loadMoreDirection: LoadMoreDirection) {
    }

    override fun initViewModel(): EasyViewModel<GetQYTKSpecialPwdListReq, GetQYTKSpecialPwdListRsp> = currentViewModel

    /**
     * A new request with no fields set is built for every refresh.
     */
    override fun refreshParam(): GetQYTKSpecialPwdListReq? = GetQYTKSpecialPwdListReq()
}
