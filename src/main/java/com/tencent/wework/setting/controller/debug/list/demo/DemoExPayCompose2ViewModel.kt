/*
 * Turns pages of payment-history responses into a list of Compose cells in rounded sections, with
 * one cell per entry in infos plus a heading cell for each day that has at least one entry shown.
 * getInitRequest asks for up to 20 records from the past year, getNextRequest repeats that request
 * with the previous response's offset, and isAllLoaded stops paging once hasMore is false.
 * transferData builds the item cells and fills in payer name, avatar and corp suffix later through
 * Compose state when fetchUser answers, then inserts the day titles. buildDisplayList then works
 * on the list built by the base class, merging sections and setting margins. Item and title cells
 * are told apart only by their "item" and "title" id prefixes, and both use the day's belongId as
 * section key.
 */
package com.tencent.wework.setting.controller.debug.list.demo

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tencent.wework.R
import com.tencent.wework.common.cell.cellstyle.RoundSectionStyle
import com.tencent.wework.common.compose.WwTheme
import com.tencent.wework.common.compose.util.color as getComposeColor
import com.tencent.wework.common.compose.util.string as getComposeString
import com.tencent.wework.common.compose.util.heightSp
import com.tencent.wework.common.compose.util.annotated as toStyledText
import com.tencent.wework.common.compose.view.LocalWwTextTransform
import com.tencent.wework.common.compose.view.MidEllipsisText as MidEllipText
import com.tencent.wework.common.compose.view.PhotoImage
import com.tencent.wework.common.compose.view.WwTextAnnotated as WwRichText
import com.tencent.wework.common.compose.view.WwText
import com.tencent.wework.common.list.CommonDataListFragment
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.ComposeCellData
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getString3 as getString
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.contact.api.fetchUser
import com.tencent.wework.foundation.model.pb.Externalpay
import unnamed.AccountManager2
import unnamed.CellData
import unnamed.ConversationManager
import unnamed.IDataSrc as DataSource
import unnamed.FixedWidthSpan
import unnamed.HisPayLoader
import unnamed.RequestLoader
import unnamed.TimeFormatUtil
import unnamed.WwTheme as WwStyle
import java.math.BigDecimal

class DemoExPayCompose2ViewModel: SingleListViewModel<Externalpay.SpGetHisPayInfoReq, Externalpay.SpGetHisPayInfoRsp>() {

    override fun createLoader(): RequestLoader<Externalpay.SpGetHisPayInfoReq, Externalpay.SpGetHisPayInfoRsp> {
        return HisPayLoader()
    }

    /**
     * 构建originSrcList, 调整title与item的分组和间距
     */
    override fun buildDisplayList(dataSrcList: List<DataSource<Any, Any>>): List<CellData> {
        // Works on a mutable copy of the base class's list so that cells can be removed and
        // restyled here.
        val originSrcList = super.buildDisplayList(dataSrcList).toMutableList()
        // Walks backwards so that removing index i never shifts the cells still to be checked at
        // lower indices. A title that directly follows an item with the same sectionKey is
        // dropped, so that day's items are not split by a second heading; for example, items of
        // day 42 followed by title42 lose title42. Both cells' styles must be RoundSectionStyle
        // here, because the hard casts throw otherwise.
        for (i in originSrcList.size - 1 downTo 1) {
            // title 和 item 不应在同一个Style内
            val c = originSrcList[i]
            val lastC = originSrcList[i-1]

            if (c.id.startsWith("title") && lastC.id.startsWith("item")){
                if ((c.cellStyle as RoundSectionStyle).sectionKey == (lastC.cellStyle as RoundSectionStyle).sectionKey){
                    originSrcList.removeAt(i)
                }
            }
        }

        // 紧跟在title后的item增加顶部间距
        var i = 0
        // i tracks the position of c by hand, so pc is always the cell just before c in the list
        // after removals. An item that follows a title gets a 12dp top margin, which overwrites
        // whatever top margin that cell already had.
        for (c in originSrcList) {
            if (i != 0) {
                val pc = originSrcList[i - 1]
                if (c.id.startsWith("item") && pc.id.startsWith("title")) {
                    (c.cellStyle as? RoundSectionStyle)?.topMargin = 12.dpToPx()
                }
            }
            i++
        }

        return originSrcList
    }

    /**
     * NavBar
     */
    override fun onInit() {
        super.onInit()
        // Sets the top bar title after the base initialization has run.
        this.topBarData.update(ListTopBarData.ofTitle("收款记录"))
    }

    override fun transferData(data: Externalpay.SpGetHisPayInfoRsp): List<CellData> {
        val retList = mutableListOf<CellData>()
        // Each entry of infos becomes one item cell, appended in response order. A null infos
        // gives no items, and day titles are then added only for days that have an item.
        data.infos?.toList()?.forEach { item ->
            // 构造ID确保具有唯一性
            val cellId = "item${item.belongId} ${item.outTradeNo}${item.projectId}"
            val remark = item.remark.toUtf8String()

            // These are Compose state holders captured by the cell lambda, so when the fetchUser
            // callback sets them the cell recomposes with the name, avatar and corp name; until
            // then they are empty.
            var headUrl by mutableStateOf("")
            var userName by mutableStateOf("")
            var suffix by mutableStateOf(AnnotatedString(""))

            item.payVid.fetchUser { user ->
                userName = user.name
                headUrl = user.headUrl
                suffix = AnnotatedString(user.corpName)
            }

            // derivedStateOf reruns the label builders whenever userName changes, so both text
            // lines pick up the fetched name.
            val leftText by derivedStateOf { AnnotatedString(buildPayTypeLabel(item, userName).toString()) }

            // 有备注时追加备注
            val leftText2 by derivedStateOf { if (remark.isNotEmpty()) {
                "${describePayer(item, userName)} | $remark"
            } else {
                describePayer(item, userName).toString()
            } }

            // payTime is in seconds and is scaled to milliseconds for formatting.
            val timeStr = TimeFormatUtil.formatTime(item.payTime * 1000L, true)
            val moneyTitle = getMoneyTitle(item).toString()
            val refundMoney = getRefundStatus(item)

            val cellView = @Composable {
                DemoItemUI(
                    headUrl = headUrl,
                    leftText = leftText,
                    suffix = suffix,
                    leftText2 = leftText2,
                    timeStr = timeStr,
                    moneyTitle = moneyTitle,
                    refundMoney = refundMoney,
                )

            }
            // Every item cell gets a 64dp rounded style whose sectionKey is the day's belongId, so
            // all items of one day share a section key.
            val composeCell = ComposeCellData(cellId, cellView)
            composeCell.cellStyle = RoundSectionStyle(
                sectionKey = item.belongId,
                cellHeight = 64.dpToPx(),
                cornerRadius = 16.dpToPx()
            )

            retList.add(composeCell)
        }
        // For each day, indexOfFirst finds that day's first item by comparing the id part before
        // the first space with belongId; a day with no such item gets no title. The title is
        // inserted at that index, so it lands just before the item and later cells shift by one.
        // This is sound because each search runs again over the current list.
        data.dayinfos?.forEach { dayInfo ->
            val indexToTriggerLogic = retList.indexOfFirst { block ->
                block.id.startsWith("item") &&
                    block.id.removePrefix("item").split(" ").firstOrNull() == dayInfo.belongId.toString()
            }

            if (indexToTriggerLogic >= 0) {
                // The first item of the day gets a 16dp top margin.
                val oldBlock = retList[indexToTriggerLogic]
                (oldBlock.cellStyle as? RoundSectionStyle)?.topMargin = 16.dpToPx()

                // 列表中存在该dayInfo对应的item, 构建Title
                val timeStr = TimeFormatUtil.formatDate((dayInfo?.belongId ?: 0) * 1000L)
                // subText and inlineContent must stay together, since subText names placeholders
                // that only inlineContent defines.
                val (subText, inlineContent) = buildDaySummary(dayInfo)

                // The id "title" plus belongId is what buildDisplayList matches by prefix.
                val composeCell2 = ComposeCellData("title${dayInfo.belongId}", @Composable {
                    Column(modifier = Modifier.padding(16.dp)) {
                        WwText(
                            timeStr,
                            style = WwStyle.typography.title,
                            color = getComposeColor(R.color.day_summary_text)
                        )
                        WwRichText(
                            subText, style = WwStyle.typography.subtitle,
                            color = getComposeColor(R.color.day_summary_text),
                            inlineContent = inlineContent
                        )

                    }
                })
                composeCell2.cellStyle = RoundSectionStyle(
                    sectionKey = dayInfo.belongId,
                    cellHeight = 64.dpToPx(),
                    cornerRadius = 16.dpToPx()
                )
                retList.add(indexToTriggerLogic, composeCell2)
            }
        }
        return retList
    }

    /**
     * 获取 next request
     * 默认将lastRsp 的offset 作为req的offset
     *
     */
    override fun getNextRequest(lastRsp: Externalpay.SpGetHisPayInfoRsp, arguments: Bundle?): Externalpay.SpGetHisPayInfoReq {
        // Only offset is carried over from the last response; everything else comes from
        // getInitRequest, so each page recomputes endTime and beginTime from the current server
        // time.
        return getInitRequest(arguments).apply { offset = lastRsp.offset }
    }

    /**
     * 是否已无更多数据
     */
    override fun isAllLoaded(rsp: Externalpay.SpGetHisPayInfoRsp): Boolean {
        return !rsp.hasMore
    }

    /**
     * 获取初始的Req, 查询最近一年的记录
     *
     */
    override fun getInitRequest(arguments: Bundle?): Externalpay.SpGetHisPayInfoReq {
        // Each request asks for 20 records for the current account's vid and corp id.
        return Externalpay.SpGetHisPayInfoReq().apply {
            this.vid = AccountManager2.getVid()
            this.corpid = AccountManager2.getCorpId()
            this.limit = 20
            this.usertype = 1
            // endTime is the estimated server time truncated to Int, and beginTime is derived from
            // it, so the window always ends at the current server time.
            this.endTime = ConversationManager.getInstance().estimateCurrentServerTime().toInt()
            // 365天, 单位秒
            this.beginTime = this.endTime - 31536000
        }

    }

    /**
     * For payClassify 0 the label is the pay-type name, with unlisted types falling back to the
     * generic receipt title; for 1 it is the refund word, and for any other value nothing. The "-"
     * and the name are then appended in every case, so payType 12 with name "A" gives "转账-A", and
     * payClassify 2 gives "-A".
     */
    fun buildPayTypeLabel(item: Externalpay.SpItemInfo, name: String,) : CharSequence {
        val builder = SpannableStringBuilder("")
        //Pay_class 0:收款, 1:退款
        when(item.payClassify) {
            0 -> {
                val fixedTitle = "收款单"

                val i18nTitle = when(item.payType) {
                    1 -> {
                        "收款码"
                    }
                    2 -> {
                        "直播"
                    }
                    3 -> {
                        R.string.wwdebug_pay_compose_pay_goods.getString()
                    }
                    12, 14 -> {
                        "转账"
                    }
                    13 -> {
                        R.string.sp_money_receive_red_packet.getString()
                    }
                    15 -> {
                        R.string.pay_mini_program.getString()
                    }
                    else -> fixedTitle
                }
                builder.append(i18nTitle)
            }
            1 -> {
                val fixedTitle = "退款"
                builder.append(fixedTitle)
            }
        }
        builder.append("-")
        builder.append(name)

        return builder
    }

    /**
     * The amount is in hundredths, so 1999 gives "19.99". Dividing by 100 is exact in BigDecimal,
     * and the result is formatted directly as a BigDecimal.
     */
    fun formatMoney(amount: Long) = String.format("%.02f", BigDecimal(amount).divide(BigDecimal(100)))

    /**
     * The sign follows payClassify: 1 shows "-" and refundMoney, and any other value shows "+" and
     * money. In both cases a space span fixed at 2dp wide separates the sign from the amount, so a
     * receipt with money 999 reads "+ 9.99".
     */
    fun getMoneyTitle(item: Externalpay.SpItemInfo): SpannableStringBuilder {
        val builder = SpannableStringBuilder("")
        if (item.payClassify == 1) {
            builder.append(SpannableString("-"))

            val tmp = SpannableString(" ")
            tmp.setSpan(FixedWidthSpan(2.dpToPx()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(tmp)
            builder.append(formatMoney(item.refundMoney))
        } else {
            builder.append(SpannableString("+"))

            val tmp = SpannableString(" ")
            tmp.setSpan(FixedWidthSpan(2.dpToPx()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(tmp)
            builder.append(formatMoney(item.money))
        }
        return builder
    }

    /**
     * Refund rows never show a status. A receipt shows full refund when refundMoney equals money
     * and partial refund when it is below money; no refund, or refundMoney above money, shows
     * nothing. For example, money 1000 with refundMoney 400 gives partial refund.
     */
    fun getRefundStatus(item: Externalpay.SpItemInfo): String {
        return when {
            item.payClassify == 1 -> ""
            item.refundMoney > 0 && item.refundMoney == item.money -> "已全额退款"
            item.refundMoney > 0 && item.refundMoney < item.money -> "已部分退款"
            else -> ""
        }
    }

    /**
     * 构造说明
     * * 收款按支付类型展示发起人/收款人
     * * 退款时小程序展示"来自小程序·小程序名", 其他展示发起人
     */
    fun describePayer(item: Externalpay.SpItemInfo, name: String): CharSequence {
        // Refunds with payType 15 name the mini program, using an empty app name when miniAppInfo
        // is null; other refunds name who started them. Receipts pick a phrase by payType, and
        // payType 15 with an empty name yields an empty string. Any payClassify other than 0 or 1
        // gives an empty string.
        return when(item.payClassify) {
            1 -> if (item.payType == 15) {
                val miniAppName = item.miniAppInfo?.appName.orEmpty()
                "来自小程序·${miniAppName}"
            } else {
                "${name}发起的"
            }
            0 -> {
                when(item.payType) {
                    1 -> {
                        "${name}发起的收款码"
                    }
                    2 -> {
                        "${name}发起的直播"
                    }
                    3 -> {
                        "${name}发出的商品"
                    }
                    12,
                    14
                    -> {
                        "${name}收到的转账"
                    }
                    13 -> {
                        "${name}收到的红包"
                    }
                    15 -> {
                        if (name == "") { // 名称为空时不展示
                            ""
                        } else {
                            "${name}收到的"
                        }
                    }
                    else -> {
                        "${name}发起的收款"
                    }
                }
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 收款x笔 <margin4> ¥x.xx <margin6> <divider> <margin6> 退款x笔 <margin4> ¥x.xx
     * 仅有收款或仅有退款时只展示对应部分
     */
    fun buildDaySummary(dayInfo: Externalpay.SpItemDayInfo): Pair<AnnotatedString, Map<String, InlineTextContent>> {

        // Counts and amounts are formatted up front even when a part is left out below; amounts
        // are in hundredths, as formatMoney expects.
        val receiptCountText = String.format("收款%d笔", dayInfo.totalCnt)
        val receiptAmountText = "¥${formatMoney(dayInfo.totalMoney)}"

        val refundCountText = String.format("退款%d笔", dayInfo.totalRefundCnt)
        val refundAmountText = "¥${formatMoney(dayInfo.realTotalRefundMoney)}"

        // The placeholder keys here must match the strings passed to appendInlineContent below.
        // The two margins draw nothing and only reserve 4sp or 6sp of width, while the divider
        // fills its 1sp by 10sp box with the secondary text colour.
        val inlineTemplate = mapOf(
            "margin4" to InlineTextContent(
                Placeholder(
                    width = 4.sp,
                    height = 4.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {},
            "margin6" to InlineTextContent(
                Placeholder(
                    width = 6.sp,
                    height = 4.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {},
            "divider" to InlineTextContent(
                Placeholder(
                    width = 1.sp,
                    height = 10.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                Box(modifier = Modifier.fillMaxSize().background(WwStyle.colors.textSecondary))
            }
        )
        val builder = AnnotatedString.Builder()

        // The receipt part appears only when both its count and its money are positive, and the
        // divider only when the refund part will follow too. For 3 receipts totalling 1500 and 1
        // refund of 500, the text is 收款3笔 ¥15.00, then the divider, then 退款1笔 ¥5.00; with no
        // refunds the text ends with the trailing margin6 alone.
        if (dayInfo.totalCnt > 0 && dayInfo.totalMoney > 0) {
            builder.append(receiptCountText)
            builder.appendInlineContent("margin4")
            builder.append(receiptAmountText)
            builder.appendInlineContent("margin6")

            if (dayInfo.totalRefundCnt > 0 && dayInfo.realTotalRefundMoney > 0) {
                builder.appendInlineContent("divider")
                builder.appendInlineContent("margin6")
            }
        }
        // The refund part uses realTotalRefundMoney with the same positive checks, so a day with
        // neither part yields empty text.
        if (dayInfo.totalRefundCnt > 0 && dayInfo.realTotalRefundMoney > 0) {
            builder.append(refundCountText)
            builder.appendInlineContent("margin4")
            builder.append(refundAmountText)

        }
        return Pair(builder.toAnnotatedString(), inlineTemplate)
    }

    /**
     * Previews of the sample item: this one uses the dark theme, and the two below set
     * LocalWwTextTransform to uppercase or to double each string.
     */
    @Composable
    fun DarkPreview() = WwTheme(true) { Demo() }

    @Composable
    fun EnPreview() {
        CompositionLocalProvider(LocalWwTextTransform provides { it.uppercase() }) {
            Demo()
        }
    }

    @Composable
    fun BigPreview() {
        CompositionLocalProvider(LocalWwTextTransform provides { it.repeat(2) }) {
            Demo()
        }
    }

    @Composable
    fun DemoItemUI(
        headUrl: String,
        leftText: AnnotatedString,
        suffix: AnnotatedString,
        leftText2: String,
        timeStr: String,
        moneyTitle: String,
        refundMoney: String,
    ) {

        // The avatar, a weighted middle column and an end-aligned amount column sit in one row;
        // weight(1f) gives the middle column all the width the other two leave, and leftText2 is
        // cut to one line with an ellipsis.
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {

            PhotoImage(headUrl)

            Column(modifier = Modifier.padding(start = 10.dp).weight(1f).heightSp(17.sp)) {
                MidEllipText(leftText, suffix, color = WwStyle.colors.textPrimary, style = WwStyle.typography.title)
                WwText(
                    leftText2, style = WwStyle.typography.caption, color = WwStyle.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis, maxLines = 1
                )
                WwText(timeStr, color = WwStyle.colors.textSecondary, style = WwStyle.typography.caption)
            }

            Column(modifier = Modifier.heightSp(18.sp).padding(start = 8.dp), horizontalAlignment = Alignment.End) {
                WwText(moneyTitle, style = WwStyle.typography.emphasis, color = WwStyle.colors.textPrimary)
                WwText(refundMoney, style = WwStyle.typography.caption, color = WwStyle.colors.textSecondary)
            }
        }
    }

    @Composable
    fun Demo() {
        // Fixed sample values, including an accent-coloured 15sp suffix, so the previews render
        // without loading any data.
        DemoItemUI(
            headUrl = "",
            leftText = AnnotatedString(getComposeString(R.string.demo_pay_item_title)),
            suffix = "@${getComposeString(R.string.demo_pay_item_suffix)}".toStyledText(15.sp, WwStyle.colors.accent),
            leftText2 = getComposeString(R.string.sp_lang_yesterday),
            timeStr = "12:00",
            moneyTitle = "+ 9.99",
            refundMoney = "",
        )
    }

    companion object {
        /**
         * Opens the shared list fragment and passes it this class to create the list model.
         */
        fun start(context: Context) {
            CommonDataListFragment.start(context, DemoExPayCompose2ViewModel::class.java)
        }
    }
}
