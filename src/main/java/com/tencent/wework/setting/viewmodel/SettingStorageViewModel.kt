/*
 * Builds a Compose settings screen that shows how much storage the app uses, split into three size
 * cards and a chat-cleaning entry, and ties it to SettingStorageHelper2 and StorageSettingManager.
 * onInit marks the manager as in use, sets the top bar, passes the storage permission result to
 * the helper, and starts both the chat query and a collector over the helper's finish-state flow.
 * Header, SizeCard and CleanChats read the helper's flows with collectAsState, so each part
 * redraws as counts arrive, and the format helpers turn byte counts and percentages into text.
 * onResume keeps the screen on, and onFinish undoes that, releases the helper and clears the chat
 * helper. In non-release builds onInit saves Check.ThrowError and sets it to false, and onFinish
 * puts the saved value back.
 */
package com.tencent.wework.setting.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.tencent.wework.common.compose.ComposeFragment
import com.tencent.wework.common.compose.ComposeViewModel
import com.tencent.wework.common.compose.util.formatString
import com.tencent.wework.common.compose.util.getDimen
import com.tencent.wework.common.compose.util.getString
import com.tencent.wework.common.compose.util.rememberWwRes
import com.tencent.wework.common.compose.util.wwClickable
import com.tencent.wework.common.compose.view.WwText
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import com.tencent.wework.common.utils.getResColor
import com.tencent.wework.common.utils.getResString
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.common.Check
import com.tencent.wework.setting.controller.SettingStorageCleanMainListActivity
import com.tencent.wework.setting.controller.SettingStorageHelper2
import com.tencent.wework.statistics.SS
import unnamed.AppEnv
import unnamed.Logger
import unnamed.PermissionUtil
import unnamed.R
import unnamed.StatusBarStyle
import unnamed.StorageFinishState
import unnamed.StorageSettingManager
import unnamed.WwColorRes
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A Compose view model for the storage screen, started by class through ComposeFragment, with
 * Content as the root composable.
 */
class SettingStorageViewModel : ComposeViewModel() {

    companion object {

        /**
         * The base spacing unit in dp; the chat card uses it tripled for its padding and gaps (3 *
         * 8 = 24 dp).
         */
        private const val SPACING = 8

        /**
         * Passed to startForResult in openCleanMainList and matched in onActivityResult, where the
         * result is only logged.
         */
        const val REQUEST_CODE_CLEAN = 111

        @JvmStatic
        fun startPage(context: Context) {
            // The screen is opened by handing this view-model class to ComposeFragment.start, not
            // an instance, so nothing from the caller reaches the view model.
            ComposeFragment.start(
                context,
                SettingStorageViewModel::class.java
            )
        }
    }

    /**
     * One helper per view model; its flows feed every size display, and onFinish releases it.
     */
    private val storageHelper = SettingStorageHelper2()

    /**
     * Holds the Check.ThrowError value that onInit found; it is written only in non-release builds
     * and stays false otherwise.
     */
    private var savedThrowError: Boolean = false

    override fun onFinish(activity: Activity): Boolean {
        // Steps run in this order: the manager is told first, then the helper is released, the
        // chat data is cleared, and the in-storage flag is reset last.
        Logger.e("SettingStorage", "SettingStorageViewModel finish")
        StorageSettingManager.getInstance().onSettingStorageFinish()
        storageHelper.release()
        SettingStorageCleanChatHelper.clean()
        StorageSettingManager.isInSettingStorage = false

        // Guarded by the same release check as the save in onInit, so release builds never write
        // Check.ThrowError here.
        if (!AppEnv.isRelease()) {
            Check.ThrowError = savedThrowError
        }

        // Clears the keep-screen-on flag that onResume adds; onResume sets it on the top activity,
        // while here it is cleared on the activity passed in.
        activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return super.onFinish(activity)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: Activity
    ) {
        super.onActivityResult(requestCode, resultCode, data, activity)
        // Only REQUEST_CODE_CLEAN is handled; any other request code passes through with just the
        // super call.
        when (requestCode) {
            REQUEST_CODE_CLEAN -> {
                Logger.log("SettingStorage", "onActivityResult")
            }
        }
    }

    override fun onInit() {
        super.onInit()

        // Reports one entry to SS each time the screen initialises.
        SS.report(79506035, "setting_storage", 1)
        // Stays true until onFinish sets it back to false.
        StorageSettingManager.isInSettingStorage = true

        if (!AppEnv.isRelease()) {
            // The current value is saved before it is overwritten, so onFinish can restore it.
            savedThrowError = Check.ThrowError
            Check.ThrowError = false
        }

        setStatusBarStyle(StatusBarStyle.defaultStyle())
        // The top bar gets the storage title string; the second argument is passed to BuildCommon
        // as given.
        getTopBarViewModel().updateTopBar(
            ListTopBarData.BuildCommon(
                getResString(R.string.setting_storage_title),
                3
            )
        )

        // check permission
        val checkStoragePermission = PermissionUtil.hasStoragePermission(WwUtil.appContext)
        Logger.e("SettingStorage", "checkStoragePermission:$checkStoragePermission")
        // Only onInit reads the permission, so the helper keeps this value even if the permission
        // changes while the screen is open.
        storageHelper.setStoragePermission(checkStoragePermission)
        // The chat query runs in viewModelScope and is cancelled with it; CleanChats reads its
        // chats and isQuerying results.
        SettingStorageCleanChatHelper.query(viewModelScope)

        // collect suspends this IO coroutine for as long as the flow emits, so the collector lives
        // until viewModelScope is cancelled or the flow ends.
        viewModelScope.launch(Dispatchers.IO) {
            storageHelper.finishStateFlow.collect(StatsCollector(this@SettingStorageViewModel))
        }
    }

    /**
     * Draws the rounded chat-cleaning card; tapping anywhere on it opens the chat list through
     * SettingStorageCleanChatHelper.
     */
    @Composable
    fun CleanChats() {
        val context = LocalContext.current
        val chatSize = SettingStorageCleanChatHelper.chats.size
        // isFinish is the inverse of isQuerying: while the query runs, a spinner shows beside the
        // title and the chat count is hidden.
        val isFinish = SettingStorageCleanChatHelper.isQuerying.not()
        Row(modifier = Modifier
            .fillMaxWidth()
            .background(
                color = WwColorRes.value.bgPrimary,
                shape = RoundedCornerShape(
                    SPACING.dp
                )
            )
            .wwClickable {
                SettingStorageCleanChatHelper.openCleanChatList(context)
            }
            .padding((3 * SPACING).dp),
            horizontalArrangement = Arrangement.spacedBy((3 * SPACING).dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f), // 左侧区域占据剩余空间
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(SPACING.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This spinner and the count further down use opposite conditions, so exactly
                    // one of them is shown.
                    if (!isFinish) {
                        Progress()
                    }

                    // 标题
                    WwText(
                        text = getString(R.string.storage_clean_chats_title),
                        style = WwColorRes.typography.h3,
                        color = WwColorRes.value.textPrimary
                    )
                }

                // 描述
                WwText(
                    text = getString(R.string.storage_clean_chats_desc),
                    style = WwColorRes.typography.h5,
                    color = WwColorRes.value.textSecondary
                )
            }
            // The right-hand group holds the count and the arrow; the weighted column on the left
            // takes all the remaining width.
            Row(
                horizontalArrangement = Arrangement.spacedBy(SPACING.dp)
            ) {
                // chat numbers
                if (isFinish) {
                    // Fills the count string with chats.size, for example 12 chats gives the
                    // resource text formatted with 12.
                    WwText(
                        text = formatString(R.string.storage_clean_chats_count, chatSize),
                        style = WwColorRes.typography.caption,
                        color = WwColorRes.value.text3Primary
                    )
                }
                // right arrow
                Image(
                    painter = rememberWwRes(R.drawable.arrow_right),
                    contentDescription = "Right",
                    modifier = Modifier
                        .size(
                            8.dp,
                            12.dp
                        )
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }

    @Composable
    fun Divider() {
        // A full-width line whose height comes from a dimension resource, placed between the size
        // card rows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(getDimen(R.dimen.divider_height))
                .background(WwColorRes.value.divider)
        )
    }

    @Composable
    fun Header() {
        // Each value starts at its default (0 bytes, an empty StorageFinishState, 0.0 percent)
        // until the helper's flows emit.
        val totalUsageSize by storageHelper.totalUsageSizeFlow.collectAsState(0L)
        val totalFinishState by storageHelper.finishStateFlow.collectAsState(StorageFinishState())
        val currentPercent by storageHelper.currentPercentFlow.collectAsState(0.0)

        Column(
            modifier = Modifier.padding(
                start = 16.dp,
                top = SPACING.dp,
                end = 20.dp,
                bottom = 16.dp
            ),
            verticalArrangement = Arrangement.Top,
        ) {
            WwText(
                text = getString(R.string.storage_header_title),
                style = WwColorRes.typography.headerTitle,
                color = WwColorRes.value.textPrimary
            )
            // 使用大小
            if (!totalFinishState.isUsageFinish) {
                Row(
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 5.dp,
                        end = 0.dp,
                        bottom = 5.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(SPACING.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    WwText(
                        text = usageText(currentPercent, totalUsageSize, totalFinishState),
                        color = WwColorRes.value.textPrimary,
                        style = TextStyle(fontSize = 28.sp)
                    )
                }
            } else {
                Row(
                    modifier = Modifier.padding(0.dp),
                    horizontalArrangement = Arrangement.spacedBy(SPACING.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    WwText(
                        text = usageText(currentPercent, totalUsageSize, totalFinishState),
                        color = WwColorRes.value.textPrimary,
                        style = TextStyle(fontSize = 38.sp)
                    )
                }
            }
            // 占比
            WwText(
                text = if (totalFinishState.isUsageFinish) {
                    // Keyed on totalUsageSize, so formatPercentText and its totalStorageSize call
                    // run again only when the usage value changes.
                    remember(totalUsageSize) { formatPercentText(totalUsageSize) }
                } else {
                    getString(R.string.storage_header_pending)
                },
                style = WwColorRes.typography.h5,
                color = WwColorRes.value.textSecondary
            )
        }
    }

    @Composable
    fun Progress(size: Dp = 16.dp) {
        val transition = rememberInfiniteTransition()
        // Animates an Int from 0 to 360 degrees over 800 ms with linear easing and restarts at 0,
        // so the icon spins once every 0.8 s in whole-degree steps.
        val rotation by transition.animateValue(
            initialValue = 0,
            targetValue = 360,
            typeConverter = Int.Companion.VectorConverter,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 800,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        )
        Image(
            painter = rememberWwRes(R.drawable.loading),
            contentDescription = "loading",
            modifier = Modifier
                .size(size)
                .rotate(rotation.toFloat())
        )
    }

    /**
     * Stacks the three size rows with dividers between them inside one rounded card, with 28 dp
     * between children.
     */
    @Composable
    fun SizeCard() {
        // 大卡片
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = WwColorRes.value.bgPrimary,
                    shape = RoundedCornerShape(
                        SPACING.dp
                    )
                )
                .padding(
                    horizontal = 20.dp,
                    vertical = 28.dp
                ),
            // space between小卡片
            verticalArrangement = Arrangement.spacedBy(28.dp),
        ) {
            val firstSize by storageHelper.firstSizeFlow.collectAsState(0L)
            // One finish state is collected here and shared by all three rows, each reading its
            // own flag.
            val finishState by storageHelper.finishStateFlow.collectAsState(StorageFinishState())

            // The first row's size stays transparent until isFirstFinish, so a partial count is
            // never shown.
            SizeCardContent(
                title = getString(R.string.storage_first_card_title),
                content = formatSizeGb(firstSize),
                desc = getString(R.string.storage_first_card_desc),
                isFinish = finishState.isFirstFinish,
                hideSizeBeforeFinish = true,
                button = {
                    // 统计完成且有内容时显示进入清理的箭头
                    if (finishState.isFirstFinish && firstSize > 0L) {
                        Image(
                            painter = rememberWwRes(R.drawable.arrow_right),
                            contentDescription = "Right",
                            modifier = Modifier
                                .size(8.dp, 12.dp)
                                .wwClickable { openCleanMainList() }
                        )
                    }
                }
            )
            // divider
            Divider()

            // The second row repeats the first row's pattern with its own size flow and flag, and
            // opens the same clean list.
            val secondSize by storageHelper.secondSizeFlow.collectAsState(0L)
            SizeCardContent(
                title = getString(R.string.storage_second_card_title),
                content = formatSizeGb(secondSize),
                desc = getString(R.string.storage_second_card_desc),
                isFinish = finishState.isSecondFinish,
                hideSizeBeforeFinish = true,
                button = {
                    // 统计完成且有内容时显示进入清理的箭头
                    if (finishState.isSecondFinish && secondSize > 0L) {
                        Image(
                            painter = rememberWwRes(R.drawable.arrow_right),
                            contentDescription = "Right",
                            modifier = Modifier
                                .size(8.dp, 12.dp)
                                .wwClickable { openCleanMainList() }
                        )
                    }
                }
            )
            // divider
            Divider()

            val thirdSize by storageHelper.thirdSizeFlow.collectAsState(0L)
            // The third row passes hideSizeBeforeFinish = false, so its running size is shown
            // while counting; the empty trailing lambda leaves it with no button.
            SizeCardContent(
                title = getString(R.string.storage_third_card_title),
                content = formatSizeGb(thirdSize),
                desc = getString(R.string.storage_third_card_desc),
                isFinish = finishState.isThirdFinish,
                hideSizeBeforeFinish = false,
            ) {}
        }
    }

    @Composable
    fun SizeCardContent(
        title: String,
        content: String,
        desc: String,
        isFinish: Boolean,
        hideSizeBeforeFinish: Boolean = false,
        button: @Composable () -> Unit
    ) {
        // Lays out one row: title and size on the left, the optional button pushed to the right by
        // SpaceBetween, and the description below.
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    WwText(
                        text = title,
                        style = WwColorRes.typography.cardTitle,
                        color = WwColorRes.value.textPrimary
                    )
                    // 使用大小
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(SPACING.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A spinner sits before the size while counting is unfinished.
                        if (!isFinish) {
                            Progress()
                        }

                        // Hiding uses alpha 0 instead of removing the text, so the size keeps its
                        // space and the row does not change height when it appears. Example:
                        // hideSizeBeforeFinish true and isFinish false give alpha 0; either flag
                        // flipped gives 1.
                        WwText(
                            text = content,
                            style = WwColorRes.typography.cardContent,
                            color = WwColorRes.value.textPrimary,
                            modifier = Modifier.alpha(if (!hideSizeBeforeFinish || isFinish) 1f else 0f)
                        )
                    }
                }

                button()
            }

            WwText(
                text = desc,
                style = WwColorRes.typography.h5,
                color = WwColorRes.value.textSecondary
            )
        }
    }

    /**
     * Once isTotalFinish is set, this returns the total in GB; before that it returns the progress
     * prefix followed by the whole-number percent.
     */
    fun usageText(
        currentPercent: Double,
        totalUsageSize: Long,
        totalFinishState: StorageFinishState
    ): String {
        return if (totalFinishState.isTotalFinish) {
            formatSizeGb(totalUsageSize)
        } else {
            val formatString = getResString(R.string.storage_progress_prefix) + "%s"
            // toInt cuts off the fraction, so 42.7 becomes 42 and the text reads as the prefix
            // followed by 42%.
            val percentValue = String.format("%d", currentPercent.toInt())
            val percentString = "${percentValue}%"

            // The prefix string is used as the format pattern, with the percent text filling the
            // appended %s.
            String.format(formatString, percentString)
        }
    }

    fun formatSizeGb(sizeInBytes: Long): String {
        // Divides by 1024^3 = 1073741824, which still fits in an Int. Example: 1610612736 bytes
        // gives 1.50 GB.
        val gigabytes = sizeInBytes.toDouble() / (1024 * 1024 * 1024)
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        return String.format("%.2f GB", gigabytes)
    }

    /**
     * Gives usage as a share of the helper's total storage size in three ranges. Zero usage gives
     * 0%. Below 0.05% it shows two decimals with a floor of 0.01%, so 0.003 shows 0.01% and 0.034
     * shows 0.03%. Otherwise it shows one decimal, so 12.34 becomes 123.4, rounds to 123 and shows
     * 12.3%.
     */
    fun formatPercentText(totalUsageSize: Long): String {
        val currentValue = totalUsageSize.toFloat()
        val fullValue = storageHelper.totalStorageSize().toFloat()
        val percent = currentValue / fullValue * 100
        // The zero check comes after the division, but float division does not throw, so zero
        // usage still reaches this branch.
        return if (totalUsageSize == 0L) {
            WwUtil.getString(R.string.storage_wework_percent, "0%")
        } else if (percent < 0.05f) {
            // 小于0.05%时保留两位小数，最小显示0.01%
            val formatedPercent = if (percent < 0.01f) 0.01f else percent
            WwUtil.getString(
                R.string.storage_wework_percent,
                String.format("%.2f", formatedPercent) + "%"
            )
        } else {
            WwUtil.getString(
                R.string.storage_wework_percent,
                ((percent * 10).roundToInt() / 10f).toString() + "%"
            )
        }
    }

    fun openCleanMainList() {
        // The SS report is sent before the activity check, so it is counted even when no page
        // opens.
        SS.report(78502730, "clearstorage_downloadfile_enter", 1)
        val activity = WwUtil.getTopActivity()
        // The clean list needs a SuperActivity to start for a result; any other top activity makes
        // this return without opening anything.
        if (activity !is SuperActivity) return
        SettingStorageCleanMainListActivity.startForResult(
            activity,
            null,
            REQUEST_CODE_CLEAN
        )
    }

    /**
     * Runs on every resume, so the navigation bar colour and the screen-on flag are applied again
     * each time the page comes back.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val activity = WwUtil.getTopActivity() as? SuperActivity
        // Passes the navigation bar colour and whether dark mode is off.
        activity?.adjustNavigationBar(
            getResColor(R.color.navigation_bar_color),
            !WwUtil.isDarkMode()
        )

        // 保持屏幕常亮
        activity?.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Composable
    override fun Content() {
        // The root column scrolls vertically and shows, in order, the header, the size card and
        // the chat card, with 12 dp of padding and 12 dp between them.
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(12.dp),
            // space between大卡片
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 使用空间
            Header()
            // 大卡片
            SizeCard()
            // 清理聊天
            CleanChats()
        }
    }
}
