/*
 * Builds a text key for the current screen and turns it into a page-category code for reporting.
 * The key is the activity's simple class name, then the names of its visible, resumed fragments,
 * then a view-model name for list pages. The key is looked up in a fixed table of page types,
 * which is then mapped to a code from 1 to 6. View-model names are read through reflection from
 * private androidx fields. Each reflective step returns null when it fails, so a failed lookup
 * only shortens the key and never throws to the caller.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.tencent.wework.common.list.CommonDataListFragment
import com.tencent.wework.common.utils.StringUtil
import java.lang.reflect.Field

class PageClassifyUtil {
    companion object {
        /**
         * 目前暂时以 Activity 名 + Fragment 名做标识
         */
        private val pageTypeMap: HashMap<String, String> = hashMapOf(
            "WwMainActivity_ConversationListFragmentV2,EnterpriseListNotifyFragment" to "MESSAGE",
            "WwMainActivity_ConversationListFragmentV2,EnterpriseListNotifyFragment" to "MESSAGE",
            "WwMainActivity_MailPluginFragment,MailListFragment" to "MAIL",
            "WwMainActivity_WorkbenchFragment" to "OTHERS_UNKNOWN",
            "WwMainActivity_CommonDataListFragment_MainWorkbenchViewModel,ConversationDataListViewModel,IndexTabContactListViewModel,LoginEnterpriseNewViewModel" to "CONTACTS",
            "BaseContentActivity_CommonDataListFragment_OutFriendListViewModel" to "CONTACTS",//外部联系人文件夹
            "WwMainActivity_CommonDataListFragment_IndexTabContactListViewModel" to "CONTACTS",//内部联系人文件夹
            "WwMainActivity_QyDiskHomePageFragment,MessageDocListFragment" to "DOC",// 微盘
            "MessageListActivity_MessageListFragmentV2" to "MESSAGE",
            "GroupMemberActivity" to "MESSAGE",
            "BaseContentActivity_CommonDataListFragment_GroupSettingViewModel" to "MESSAGE",//群设置
            "ExternalGroupMessageListActivity_ExternalGroupMessageListFragmentV2" to "MESSAGE",//客户群聊天
            "FriendAddTabActivity_OutFriendAddMenuV3Fragment" to "CONTACTS",
            "FriendAddTabActivity_FriendsAddFragment" to "CONTACTS",
            "FriendsAddList3rdActivity" to "CONTACTS",//选择好友加好友
            "MemberInviteMenuActivity_MemberAddMenuFragment" to "CONTACTS",//加好友菜单
            "WechatAndMobileFriendListActivity_WechatFriendFragment" to "CONTACTS",//微信好友加好友
            "EnterpriseCustomerMessageListActivity_EnterpriseCustomerMessageListFragmentV2" to "MESSAGE",//企业客户消息
            "BaseContentActivity_AllEnterpriseCustomerListV1Fragment" to "CONTACTS",// 企业客户
            "CustomAlbumSlideSelectActivity" to "DOC",//选择图片
            "AlbumPreviewActivity" to "DOC",//相册预览
            "MessageListWechatFileDownloadPreviewActivity_MessageListWechatFileDownloadPreviewFragment" to "DOC",
            "ContactDetailBaseContentActivity_CommonDataListFragment_ExternalGroupContactDetailViewModelV1" to "CONTACTS",//客群联系人详情
            "ExpressionPreviewAcitivty_ExpressionPreviewPopularizationFragment" to "MESSAGE",//动态表情
            "ShowImageController_ShowImageFragment" to "DOC",//查看图片
            "FileSecurityPreviewActivity" to "DOC",//文件预览
            "PreviewFileUsingSDKActivity" to "DOC",//文件预览
            "CustomCameraActivity" to "OTHERS_UNKNOWN",//拍照
            "MyFavoriteActivity_MyFavoriteListFragment" to "DOC",//图片收藏
            "ExternalCollectionActivity" to "OTHERS_UNKNOWN",//外链收藏页面
            "RedEnvelopeSenderActivity" to "OTHERS_UNKNOWN",//微信红包
            "CalendarCreateActivity_ConvCalEventCreateFragment" to "OTHERS_UNKNOWN",
            "SmartCollectActivity_NewTabFragment" to "OTHERS_UNKNOWN",// 数据收集
            "PersonalCardSelectActivity_PersonalCardSelectFragment" to "CONTACTS",//选择个人名片
            "LiveNewRoomActivity_LivePreviewFragment" to "OTHERS_UNKNOWN",//直播
            "TencentOfficeFlutterActivity_WWFlutterFragment" to "DOC",
            "WwMainActivity_QyDiskHomePageFragment,QyDiskMenuRecentPreviewFragment" to "DOC",
            "WwMainActivity_EnterpriseListNotifyFragment,ConversationListFragmentV2" to "MESSAGE",
            "CalendarActivity_CalendarMainFragment,CalendarMonthFragment" to "SCHEDULE",
            "CalendarCreateActivity_NormalCalEventCreateFragment" to "SCHEDULE",//新建日程
            "AppointmentIndividualFreeBusyActivity" to "SCHEDULE",//空闲时间参考
            "OtherContactChooseActivity_RelatiionContactChooseListFragment" to "CONTACTS",
            "CalendarActivity_TodoListFragment" to "SCHEDULE",
            "CalendarActivity_BookMeetingRoomListFragmentV1" to "SCHEDULE",//预定会议室
            "BaseContentActivity_CommonDataListFragment_ExternalGroupSettingViewModel" to "MESSAGE",//客群设置
            "ExternalGroupMemberActivity" to "MESSAGE",
            "GroupSavedListActivity" to "CONTACTS",
            "BaseContentActivity_OtherContactListFragment" to "CONTACTS",
            "ReadMailActivity_ReadMailFragment" to "MAIL",//阅读邮件
            "ComposeMailActivity" to "MAIL",//写邮件
            "WwMainActivity_MailPluginFragment,AccountSettingFragment" to "MAIL",//邮箱设置
            "AccountInfoActivity" to "MAIL",//账户信息
            "ManagerWeekReportActivity" to "MAIL",//周报
            "SignFragmentActivity_SignSettingFragment" to "MAIL",// 签名编辑
            "NotifyManagerActivity_NotifyManagerFragment" to "MAIL",// 收信设置
            "SettingMuteManagerActivity_SettingMuteManagerFragment" to "MAIL",//定时勿打扰
            "NameListActivity_BlackListFragment" to "MAIL",//黑白名单
            "BaseContentActivity_CommonDataListFragment_CalendarBridgeSettingViewModel" to "SCHEDULE",//日历设置
            "CalendarActivity_CalendarMainFragment,CalendarTridFragment" to "SCHEDULE",
            "CalendarActivity_CalendarMainFragment,CalendarWeekFragment" to "SCHEDULE",//周视图
            "CalendarEventDetailActivity" to "SCHEDULE",//日程详情界面
            "CalendarSettingActivity" to "SCHEDULE",// 日程设置首页
            "CalendarSearchActivity" to "SCHEDULE",//日程搜索界面
        )

        /**
         * 页面类别标识
         * 1 — 消息
           2 — 通讯录
           3 — 邮件
           4 — 文档
           5 — 日程
           6 — 其他
         */
        fun getReportPageValue(activity: Activity): String {
            // For example, WwMainActivity showing MailPluginFragment and then MailListFragment
            // gives "WwMainActivity_MailPluginFragment,MailListFragment", which maps to MAIL and
            // then to 3. The fragment order depends on the fragment manager, which is why the
            // table lists some pairs in both orders.
            val key = getPageKey(activity)
            // A key missing from the table becomes the empty type. Like "OTHERS_UNKNOWN", it falls
            // to the else branch and reports 6.
            val pageType = pageTypeMap[key] ?: ""
            val pageValue = when (pageType) {
                "MESSAGE" -> 1
                "CONTACTS" -> 2
                "MAIL" -> 3
                "DOC" -> 4
                "SCHEDULE" -> 5
                else -> 6
            }
            // The log shows the full key, so a screen that lands on 6 can be added to the table
            // using exactly this text.
            AppLogger.logDebug("PageClassifyUtil","getReportPageValue $key $pageType $pageValue")
            // The code goes back as text, for example "3", not as a number.
            return pageValue.toString()
        }

        fun getPageKey(activity: Activity): String {
            val builder = StringBuilder()
            // An anonymous activity class has no simple name, so its key starts with an empty
            // name.
            val actName = activity::class.simpleName ?: ""
            val fragmentNames = getFragmentNames(activity)

            val visibleFragments = getVisibleFragments(activity)?.toMutableList()

            builder.append(actName)
            // With no visible fragments, or for an activity that is not a FragmentActivity, the
            // key is the activity name alone, for example "GroupMemberActivity".
            if (!StringUtil.isEmpty(fragmentNames)) {
                builder.append("_${fragmentNames}")
                // 去掉框架自带的 ViewModel 名
                val viewModelNames = getViewModelNames(activity)
                    .replace(",SavedStateHandlesVM", "")
                    .replace(",AppBrandPageLifecycle", "")
                // Only screens hosting CommonDataListFragment get a view-model suffix. That
                // generic list fragment does not tell pages apart on its own.
                if (StringUtil.containsSequence(fragmentNames, "CommonDataListFragment")) {
                    // This is the first entry of the insertion-ordered set, so it is the first
                    // visible top-level fragment in manager order. If that fragment is a
                    // CommonDataListFragment, its own view model names the page, as in
                    // "BaseContentActivity_CommonDataListFragment_OutFriendListViewModel".
                    val f = visibleFragments?.takeIf { it.isNotEmpty() }?.get(0)
                    if (f is CommonDataListFragment) {
                        builder.append("_${f.viewModel::class.java.simpleName}")
                    } else {
                        // Otherwise every view-model name joined with commas is used. The replace
                        // calls above only strip framework names that follow a comma, so a
                        // framework name at the front of the list stays in the key.
                        builder.append("_${viewModelNames}")
                    }
                }
            }
            return builder.toString()
        }

        /**
         * 获取全部可见的Fragment简单类名
         */
        fun getFragmentNames(activity: Activity?): String {
            // A non-FragmentActivity gives null here and an empty name list.
            val fragments = getVisibleFragments(activity) ?: return ""
            // The set keeps first-seen order and drops repeats. Two visible instances of the same
            // fragment class add only one name.
            val fragmentNames = mutableSetOf<String>()
            fragments.forEach {
                fragmentNames.add(it::class.java.simpleName)
            }
            if (fragmentNames.isEmpty()) {
                return ""
            }
            return fragmentNames.joinToString(",")
        }

        /**
         * 获取被托管的isVisible且已resume的Fragment及其可见的子Fragment
         */
        fun getVisibleFragments(activity: Activity?): Set<Fragment>? {
            // Null means the activity has no support fragment manager to search. An empty result
            // means it has one but nothing in it is visible.
            val actFragments = getActivityFragments(activity) ?: return null
            val foundFragments = mutableSetOf<Fragment>()
            // Top-level fragments come first in the set and children follow, which fixes the order
            // of names in the key.
            foundFragments.addAll(
                actFragments.filter {
                    it.isVisible && it.isResumed
                }
            )
            val visibleActFragments = actFragments.filter { it.isVisible && it.isResumed }
            // Only one level of nesting is searched. Visible children of hidden parents and
            // grandchildren of visible parents are both left out.
            visibleActFragments.forEach {
                foundFragments.addAll(it.childFragmentManager?.fragments?.filter { c_it ->
                    c_it.isVisible && c_it.isResumed
                } ?: emptyList())
            }
            return foundFragments
        }


        fun getActivityFragments(activity: Activity?): List<Fragment>? {
            return if (activity is FragmentActivity) {
                // This list holds only fragments added directly to the activity's manager. Nested
                // fragments live in each fragment's childFragmentManager.
                activity.supportFragmentManager?.fragments
            } else null
        }

        /**
         * 获取 Activity 相关联的 ViewModel 简单类名
         */
        fun getViewModelNames(activity: Activity?): String {
            // An activity that owns no view-model store contributes an empty string.
            if (activity !is ViewModelStoreOwner) {
                return ""
            }
            val modelNames = arrayListOf<String>()
            val fullViewModelMap = getOwnerViewModelMap(activity)
            var viewModels: HashMap<String, ViewModelStore>? = null
            // Activity-level view models are appended in map iteration order. The fragment
            // manager's own view model is not named; instead it supplies the per-fragment stores.
            fullViewModelMap?.forEach {
                if (it.value::class.java.name != "androidx.fragment.app.FragmentManagerViewModel") {
                    val name = it.value::class.java.simpleName
                    modelNames.add(name)
                } else {
                    viewModels = getViewModelStores(it.value)
                }
            }

            // Each fragment store's view models are inserted at index 0. That places
            // fragment-scoped names ahead of activity-scoped ones, in reverse of the order they
            // are visited.
            viewModels?.forEach {
                val viewModelMap = getViewModelMap(it.value)
                viewModelMap?.forEach {i_it ->
                    if (i_it.value::class.java.name != "androidx.fragment.app.FragmentManagerViewModel") {
                        val name = i_it.value::class.java.simpleName
                        modelNames.add(0, name)
                    }
                }
            }
            // For example, an activity model A plus a fragment model F gives "F,A". No models at
            // all gives the empty string.
            return modelNames.joinToString(",")
        }


        fun getViewModelMap(viewModelStore: ViewModelStore): HashMap<String, ViewModel>? {
            try {
                val cls = viewModelStore::class.java
                // getDeclaredField looks only at the store's exact runtime class. A missing or
                // renamed field, or a value that is not a HashMap, lands in the catch and returns
                // null.
                val filed: Field = cls.getDeclaredField("mMap")
                filed.setAccessible(true)
                // The map returned is the store's live map, not a copy. Changing it would change
                // the store's contents.
                val viewModelMap: HashMap<String, ViewModel> =
                    filed.get(viewModelStore) as HashMap<String, ViewModel>

                return viewModelMap
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * 获取 Activity 持有的 ViewModel Map
         */
        fun getOwnerViewModelMap(activityStoreOwner: ViewModelStoreOwner): HashMap<String, ViewModel>? {
            try {
                // Reading viewModelStore can throw, for example before a ComponentActivity is
                // attached to its application. The catch turns that into null, the same as an
                // unreadable map.
                return getViewModelMap(activityStoreOwner.viewModelStore)
            } catch (e: Exception) {
                return null
            }
        }

        fun getViewModelStores(fragmentManagerViewModel: ViewModel): HashMap<String, ViewModelStore>? {
            try {
                val cls = fragmentManagerViewModel::class.java

                // This field maps each fragment's key to its own store. getViewModelNames walks
                // that map to collect fragment-scoped view-model names.
                val filed: Field = cls.getDeclaredField("mViewModelStores")
                filed.setAccessible(true)
                val viewModelStores: HashMap<String, ViewModelStore> =
                    filed.get(fragmentManagerViewModel) as HashMap<String, ViewModelStore>

                return viewModelStores
            } catch (e: Exception) {
                return null
            }
        }
    }

}
