/*
 * Static helpers for customer mass messaging: urging sends in one batch, gathering target
 * customers page by page, building a nickname placeholder span, and opening two customer list
 * screens. Target gathering runs a Main-dispatcher coroutine that awaits one page at a time. It
 * carries the next offset and the last id between rounds in Ref holders and calls the callback
 * once at the end. The span helper borrows the caller's Paint and restores its color before
 * returning.
 */
package com.tencent.wework.customerservice.model

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.AllEnterpriseCustomerListActivity
import com.tencent.wework.customerservice.controller.AllEnterpriseCustomerListFromDataDashBoardActivity
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.friends.api.OutFriendListActivityKey
import com.tencent.weworklocal.foundation.callback.ICommonLongArrayCallback
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

import unnamed.CorpManager
import unnamed.DialogHelper2
import unnamed.FriendsApi
import unnamed.JobRegistry
import unnamed.StringReplacer
import unnamed.StringRes9
import unnamed.WwLog

class CustomerContactHelper {
	companion object {
		private val TAG = "CustomerContactHelper"

		/**
		 * A null or empty array does nothing. Each id is parsed as a Long, and null or unparsable
		 * entries become 0 and are dropped, so ["12", null, "x"] sends just [12]. A progress
		 * dialog with an empty message is shown before the request goes out, and the callback
		 * receives both the context and the request.
		 */
		fun remindMassSend(context: Context, msgIds: Array<String?>?) {
			if (msgIds != null && msgIds.size > 0) {
				DialogHelper2.showProgress(context, "")
				val req = WwCustomer.UrgeOfficialGroupMsgReq()
				val item = WwCustomer.BatchUrgeOfficialGroupMsgItem()
				req.batchIds = item
				item.msgid = msgIds.map { it1 ->
					try {
						it1?.toLong() ?: 0L
					} catch (_: Throwable) {
						0L
					}
				}.filter { it != 0L }.toLongArray()
				val callback = RemindMassSendCallback(context, req)
				CustomerServiceToolService.service.BatchRemindMassSend(req, callback)
			}
		}

		/**
		 * 分页拉取企业群发的目标客户，拉取结束或凑够数量后通过 callback 返回
		 */
		fun enterpriseCustomerMassMessageSendFetchTarget(messageId: Long, type: Int, filterNotMyCustomer: Boolean, callback: ICommonLongArrayCallback) {
			// 内部分页使用
			val fromSubId = Ref.LongRef()
			// This is an item offset into the full target list, not a page count; it starts at 0
			// on every call.
			val fromSubPageId = Ref.IntRef()

			// 返回给业务侧
			val allCustomerList = arrayListOf<Long>()
			val nextPageID = Ref.IntRef()
			val isEnd = Ref.BooleanRef()
			val nextFromId = Ref.LongRef()

			val size : Int = 10

			// Pages are fetched strictly one after another, because each round starts where the
			// previous result left off.
			JobRegistry.register(GlobalScope.launch(Dispatchers.Main) {
				do {
					val subJob = async {
						fetchSubCustomersForMassMsgSend(this, messageId, type, filterNotMyCustomer, fromSubId.element, fromSubPageId.element)
					}
					val subJobData = subJob.await()
					subJobData.curPageCustomers?.let { allCustomerList.addAll(it) }
					fromSubId.element = subJobData.nextFromId
					fromSubPageId.element = subJobData.nextPageId
					nextPageID.element = fromSubPageId.element
					isEnd.element = subJobData.isEnd
					nextFromId.element = subJobData.nextFromId
				} while (!isEnd.element && (allCustomerList.size < size || size == Int.MAX_VALUE))
				// Called once, with every gathered id, the end flag, the next offset and the last
				// id seen.
				callback.promiseValue(allCustomerList.toLongArray(), isEnd.element, nextPageID.element, nextFromId.element)
			})
		}

		/**
		 * 分页拉取的客户数据
		 */
		data class SubPageCustomersData(
			val errCode: Int,
			val hasSend: Boolean,
			// 是否已经拉完
			val isEnd: Boolean,
			val nextFromId: Long,
			// 下一页起始id
			val nextPageId: Int,
			val curPageCustomers: ArrayList<Long>?
		)

		/**
		 * 获取群发消息的目标对象 -挂起调用
		 */
		private suspend fun fetchSubCustomersForMassMsgSend(
			coroutine: CoroutineScope,
			messageId: Long,
			type: Int,
			filterNotMyCustomer: Boolean,
			fromSubId: Long,
			fromSubPageId: Int,
		): SubPageCustomersData {
			/**
			 * Resumes once the launched Main coroutine has run the blocking page fetch, so the
			 * caller's await receives that page.
			 */
			return suspendCoroutine { continuation ->
				coroutine.launch(Dispatchers.Main) {
					continuation.resume(fetchSubCustomersForMassMsgSendBlock(messageId, type, filterNotMyCustomer, fromSubId, fromSubPageId))
				}
			}
		}

		/**
		 * One page (of up to 10) of the customers a mass message goes to, from the page index given; the next page
		 * index follows, and the last page ends the fetch.
		 */
		private fun fetchSubCustomersForMassMsgSendBlock(messageId: Long, type: Int, filterNotMyCustomer: Boolean, fromSubId: Long, fromSubPageId: Int): SubPageCustomersData {
			val targets = CustomerServiceToolService.getService().MassSendTargetCustomers(messageId, type, filterNotMyCustomer)
			// With 25 targets, offset 0 yields items 0 to 9 and next offset 10, offset 10 yields
			// 10 to 19, and offset 20 yields 20 to 24 and marks the end. An offset past the end
			// gives an empty page marked as the end and keeps the previous last id. hasSend and
			// isEnd carry the same test, and errCode is always 0 here.
			val from = Math.min(fromSubPageId, targets.size)
			val to = Math.min(targets.size, from + 10)
			val page = ArrayList<Long>()
			for (i in from until to) page.add(targets[i])
			return SubPageCustomersData(0, to >= targets.size, to >= targets.size, if (page.isEmpty()) fromSubId else page[page.size - 1], to, page)
		}

		fun getNickSpan(paint: Paint?, spanColor: Int): CharSequence {
			// paint must be non-null: the !! runs before the try, so a null paint throws to the
			// caller instead of reaching the fallback.
			val originalTextColor = paint!!.color
			val title = WwUtil.formatStringRes(StringRes9.nickLabelFormat, WwUtil.getStringRes(StringRes9.nickLabel))
			val sb = SpannableStringBuilder()
			return try {
				// The color is switched only to draw the label bitmap; finally puts the original
				// back on both the success and the failure path.
				paint.color = spanColor
				val bitmap = ImageUtils.textToBitmap(title, paint)
				BitmapDrawable(bitmap).run {
					setBounds(0, 0, bitmap.width, bitmap.height)
					val span =
						ImageSpan(this)
					sb.clear()
					sb.append("\uFFF3")
					sb.append("0")
					sb.append("\uFFF0")
					// One ImageSpan covers all three characters, so the whole text draws as the
					// label bitmap.
					sb.setSpan(span, 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
				}
				sb
			} catch (th: Throwable) {
				WwLog.logWarnDev(TAG, "getNickSpan error", th.message)
				// On any failure, the plain label text is returned without the image.
				SpannableString(title)
			} finally {
				paint.color = originalTextColor
			}
		}

		fun openAllEnterpriseCustomerList(activity: Activity?) {
			if (activity == null) return
			WwUtil.startActivitySimple(activity, AllEnterpriseCustomerListActivity.createIntent(activity, 0, AllEnterpriseCustomerListFromDataDashBoardActivity::class.java))
		}

		fun openOutFriendList(activity: Activity?) {
			if (activity == null) return
			val params = OutFriendListActivityKey.Params()
			params.launchType = 1
			params.pageType = 2
			params.fromPage = 2
			// 非教育版文案
			val defaultTitle = StringReplacer.getLocalizedString(StringRes9.outFriendListTitle)
			val pageTitle: String?
			if (CorpManager.getInstance().isCurrentCorpEducationIndustry()) {
				// 教育版文案
				pageTitle = WwUtil.getStringRes(StringRes9.outFriendListEducationTitle)
			} else {
				pageTitle = defaultTitle
			}
			params.pageTitle = pageTitle
			WwUtil.startActivitySimple(activity, FriendsApi.getInstance().obtainIntent_OutFriendListActivity(activity, params))
		}
	}

	/** The nickname placeholder, as the group-send screen inserts it. */
	object NickSpan {
		/**
		 * Lets Java call NickSpan.create directly rather than through INSTANCE.
		 */
		@JvmStatic
		fun create(paint: Paint?, spanColor: Int): CharSequence = getNickSpan(paint, spanColor)
	}
}
