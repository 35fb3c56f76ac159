/*
 * Shows, in pinyin order, the customers of one mass send together with each one's corp and send
 * status, as a paged list fragment. createIntent packs a
 * CustomerServiceGroupSendCorpDetailListActivity_Param into the intent, and initTopBar and
 * refreshParam read it back into param. Each page the view model returns goes through createCells.
 * That call records noMore, cursor and pageIndex, which checkNoMore and loadMoreParam then read.
 * So a page must pass through createCells before the next load-more request carries the right
 * position. CustomerCell binds each CustomerItem to a ContactListItemView.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.tencent.tccsync.PinYinMatch
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ContactListItemView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer

import java.util.Collections
import java.util.Comparator
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.JvmStatic

import unnamed.CellViewHolder
import unnamed.ColorRes12
import unnamed.CorpManager
import unnamed.EasyRepositoryViewModel2
import unnamed.ListCell
import unnamed.SendDetailParam
import unnamed.SendDetailPage
import unnamed.StringRes9

class CustomerServiceGroupSendCorpDetailListActivity : EasyListFragment<SendDetailParam,SendDetailPage>() {

    companion object {
        const val TAG = "CustomerServiceGroupSendCorpDetailListActivity"

        /**
         * The same key is used to write the param in createIntent and to read it in initTopBar and
         * refreshParam.
         */
        val EXTRA_KEY_CUSTOMER_LIST = "extra_key_customer_list"

        @JvmStatic
        fun createIntent(context: Context, param: CustomerServiceGroupSendCorpDetailListActivity_Param): Intent {
            // The intent targets the generic BaseContentActivity and names this fragment class
            // under the "fragment_class" extra.
            val intent = Intent(context, BaseContentActivity::class.java)
            intent.putExtra("fragment_class", CustomerServiceGroupSendCorpDetailListActivity::class.java.name)
            intent.putExtra(EXTRA_KEY_CUSTOMER_LIST, param)
            return intent
        }
    }

    /**
     * Set from each loaded page in createCells and sent back unchanged by loadMoreParam, so the
     * next request continues where the last page ended.
     */
    private var cursor: Long = 0L
    private var pageIndex: Int = 0
    private var param: CustomerServiceGroupSendCorpDetailListActivity_Param = CustomerServiceGroupSendCorpDetailListActivity_Param()
    /**
     * Starts true, so checkNoMore reports no more data until a page has arrived through
     * createCells.
     */
    private var noMore = true

    // 创建顶部条
    override fun initTopBar(topBar: TopBarView) {
        super.initTopBar(topBar)
        val extra = activity?.intent?.getParcelableExtra<CustomerServiceGroupSendCorpDetailListActivity_Param>(EXTRA_KEY_CUSTOMER_LIST)
        // A missing extra falls back to a default param: the first form with zero ids and an empty
        // status map.
        param = extra ?: CustomerServiceGroupSendCorpDetailListActivity_Param()

        param.let {
            // A title is set only for FORM_TYPE_FIRST (0) or FORM_TYPE_SECOND (1); any other
            // formPage leaves the bar's default title.
            if (it.formPage == FormPageType.FORM_TYPE_FIRST) {
                topBar.setDefaultStyle(WwUtil.getString(StringRes9.corp_detail_title_form_first))
            } else if (it.formPage == FormPageType.FORM_TYPE_SECOND) {
                topBar.setDefaultStyle(WwUtil.getString(StringRes9.corp_detail_title_form_second))
            }
        }

        // Only button type 1 acts, as a back press; other types are ignored.
        topBar.setOnButtonClickedListener { left, type ->
            // 按钮类型 1 时执行返回
            if (type == 1) {
                activity?.onBackPressed()
            }
        }
    }

    // 初始化页面
    override fun initView(view: View) {
        super.initView(view)
        setEnableLoadMore(true)
    }

    override fun createCells(data: SendDetailPage, isLoadMore: Boolean): List<ListCell<*>> {
        // Each page's items are sorted with PinyinComparator, so ordering holds within a page and
        // not across pages.
        val result = mutableListOf<Any>()
        noMore = data.isNoMore()
        cursor = data.getCursor()
        pageIndex = data.getPageIndex()
        try {
            val list = data.getItems()
            // Sorts the returned list in place; if the sort throws, the items keep the order they
            // arrived in.
            Collections.sort(list, PinyinComparator())
        } catch (exception: Exception) {
            // 排序失败时保持原有顺序
        }
        data.getItems().forEach {
            result.add(CustomerCell(it))
        }
        return result as List<ListCell<*>>
    }

    override fun refreshParam(): SendDetailParam {
        val extra = activity?.intent?.getParcelableExtra<CustomerServiceGroupSendCorpDetailListActivity_Param>(EXTRA_KEY_CUSTOMER_LIST)
        param = extra ?: CustomerServiceGroupSendCorpDetailListActivity_Param()
        // The first page always starts at page index 0 and cursor 0, whatever earlier pages
        // stored.
        return SendDetailParam(param, 0, 0)
    }

    override fun initViewModel(): EasyViewModel<SendDetailParam, SendDetailPage> {
        return ViewModelProviders.of(this).get(EasyRepositoryViewModel2::class.java)
    }

    override fun checkNoMore(data: SendDetailPage, fromLoadMore: Boolean, scrollDirection: LoadMoreDirection): Boolean {
        // Ignores its arguments and returns the flag from the most recent createCells call.
        return noMore
    }

    override fun getOffset(data: SendDetailPage, fromLoadMore: Boolean): Any {
        // The offset is the number of cells already in the adapter.
        return adapter.itemCount
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // 载入更多的请求参数
    override fun loadMoreParam(direction: LoadMoreDirection): SendDetailParam {
        val loadMorePageIndex = pageIndex
        return SendDetailParam(param, loadMorePageIndex, cursor)
    }

    /**
     * One row's data; status picks the right-hand text in getStatusText.
     */
    class CustomerItem {
        var customer: CustomerManageDefine_Customer? = null
        var status: Int = 0
    }

    inner class CustomerCell(data: CustomerItem) : ListCell<CustomerItem>(data) {
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val view = viewHolder.itemView as? ContactListItemView

            val item = this.data
            val customer = item.customer

            // The subtitle line joins the corp-name prefix with getDisplayCorpName, coloured by
            // whether the customer is a Weixin user; with no corp info it shows only the prefix.
            view?.setTitle(customer?.getName(), WwUtil.getString(StringRes9.corp_name_prefix) + getDisplayCorpName(item.customer), if (isWeixinUser(item.customer)) ColorRes12.corp_name_weixin else ColorRes12.corp_name_normal)
            view?.subTitle = ""
            // Icon 0 and empty subtitle clear whatever a recycled view showed before.
            view?.setRightIndicatorIcon(0)
            view?.setPhotoImage(customer?.getAvatarUrl(), 0)
            view?.setRightDesc2(getStatusText(item.status), null)
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return CellViewHolder(
                    ContactListItemView(this@CustomerServiceGroupSendCorpDetailListActivity.context)
            )
        }

        private fun getDisplayCorpName(customer: CustomerManageDefine_Customer?): String {
            // No corp info yields "". Weixin users get a fixed name. Others use the corpName
            // carried on the customer, or, if that is empty, the name CorpManager returns for
            // corpId.
            val address = customer?.getCorpInfo() ?: return ""

            val corpName = if (isWeixinUser(customer)) {
                // 微信用户使用固定的企业名称文案
                WwUtil.getString(StringRes9.weixin_user_corp_name)
            } else {
                // 优先取客户自带的企业名字
                if (TextUtils.isEmpty(address.corpName)) {
                    CorpManager.instance().getCorpName(address.corpId)
                } else {
                    address.corpName
                }
            }
            return corpName
        }

        private fun getStatusText(status: Int): String {
            // Only statuses 2 and 3 show text, each in a personal-mode variant when the current
            // corp is in personal mode; every other status shows "".
            val text = when (status) {
                2 -> {
                    if (CorpManager.instance().isCurrentPersonalModeCorp) {
                        WwUtil.getString(StringRes9.send_status_2_personal)
                    } else {
                        WwUtil.getString(StringRes9.send_status_2)
                    }

                }
                3 -> {
                    if (CorpManager.instance().isCurrentPersonalModeCorp) {
                        WwUtil.getString(StringRes9.send_status_3_personal)
                    } else {
                        WwUtil.getString(StringRes9.send_status_3)
                    }
                }
                else -> {
                    ""
                }
            }
            return text
        }

        private fun isWeixinUser(customer: CustomerManageDefine_Customer?): Boolean {
            // A null customer or missing corp info counts as not a Weixin user.
            return customer?.getCorpInfo()?.isWeixinXidUser ?: false
        }
    }

    class PinyinComparator: Comparator<CustomerItem> {

        /**
         * Order: names with a pinyin starting with an ASCII letter first, then other non-empty
         * pinyin, then items with null or empty pinyin. Example: "LI" comes before "1A" because
         * only L is a letter, and "1A" comes before a null item.
         */
        override fun compare(lhs: CustomerItem?, rhs: CustomerItem?): Int {
            val l = getPinyin(lhs)
            val r = getPinyin(rhs)

            if (StringUtil.isNullOrEmpty(l) && !StringUtil.isNullOrEmpty(r)) {
                return 1
            } else if (!StringUtil.isNullOrEmpty(l) && StringUtil.isNullOrEmpty(r)) {
                return -1
            } else if (StringUtil.isNullOrEmpty(l) && StringUtil.isNullOrEmpty(r)) {
                return 0
            }

            val lFirstChar = if (l!!.length > 0) l[0] else ' '
            val rFirstChar = if (r!!.length > 0) r[0] else ' '

            if (isLetter(lFirstChar) && !isLetter(rFirstChar)) {
                return -1
            } else if (!isLetter(lFirstChar) && isLetter(rFirstChar)) {
                return 1
            }

            // Both sides start with a letter or both don't, so plain String comparison decides.
            // The pinyin is uppercased, so "LI" sorts before "WANG" whatever the case of the name.
            return l.compareTo(r)
        }

        private fun isLetter(char: Char): Boolean {
            // Only ASCII a-z (97..122) and A-Z (65..90) count; digits, symbols and non-Latin
            // characters do not.
            return (char.toInt() in (97..122) || char.toInt() in (65..90))
        }

        private fun getPinyin(data: CustomerItem?): String? {
            // A null item gives null pinyin, which compare sorts last.
            if (data == null) return null

            val output = AtomicReference<String>()
            val customer = data.customer

            val name = if (StringUtil.isEmpty(customer?.getName()))
                ""
            else
                customer?.getName().toString()
            // An empty or null name is passed as "". The result comes back through output, and it
            // stays null if PinYinMatch sets nothing.
            PinYinMatch.getPinyin(name, output)

            // 拼音转为大写
            var result: String? = null
            if (output.get() != null) {
                result = output.get()!!.uppercase()
            }
            return result
        }
    }

    interface FormPageType {
        companion object {
            /**
             * FORM_TYPE_SECOND is FORM_TYPE_FIRST + 1, so the two values are 0 and 1.
             */
            val FORM_TYPE_FIRST = 0
            val FORM_TYPE_SECOND = FORM_TYPE_FIRST + 1
        }

        /** The two forms under the names the repository reads them. */
        object FORM_TYPE {
            val firstType = FORM_TYPE_FIRST
            val secondType = FORM_TYPE_SECOND

            /** The form a mass message's detail opens the list in. */
            val value = FORM_TYPE_FIRST
        }
    }
}
