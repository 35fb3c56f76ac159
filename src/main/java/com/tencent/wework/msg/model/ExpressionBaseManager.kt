/*
 * Keeps a per-account list of recently used expressions, built from the items a subclass supplies
 * through getExpressionItems. The list is read lazily from MMKV, where it is stored as the items'
 * shortcuts joined by "_,_", and then matched back to items by shortcut. addRecentExpression
 * changes only the in-memory list, and saveRecentStaticExpression writes it back or clears it. The
 * companion derives column counts and page sizes from the screen width.
 */
package com.tencent.wework.msg.model

import com.tencent.mmkv.MMKV
import com.tencent.wework.common.utils.ScreenUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getDimenPx
import kotlin.math.floor
import kotlin.math.roundToInt
import unnamed.AccountInfo
import unnamed.Dimens
import unnamed.ExpressionConfig.ExpressionItem
import unnamed.LogUtil

abstract class ExpressionBaseManager {

    /**
     * In-memory cache; null means not yet loaded or cleared, and getRecentExpressions then reloads
     * it from storage.
     */
    @JvmField
    var recentExpressions: List<ExpressionItem>? = null

    @JvmField
    var mmkv: MMKV? = null

    /**
     * Opens the default MMKV on first use and keeps it in mmkv, so a value assigned to mmkv
     * beforehand is used instead.
     */
    val mmkvInstance: MMKV?
        get() {
            var result = this.mmkv
            if (result == null) {
                result = MMKV.defaultMMKV()
                this.mmkv = result
            }
            return result
        }

    abstract fun getExpressionItems(): List<ExpressionItem?>

    fun addRecentExpression(expressionItem: ExpressionItem?) {
        // Drops entries whose shortcut is null, blank or equal to the new one, puts the new item
        // first, then passes the list to WwUtil.limitSize with 20. While the list is null nothing
        // is added, so the call takes effect only after getRecentExpressions has loaded it.
        recentExpressions = recentExpressions?.mapNotNull { if (it.mShortcut?.isBlank() == false && !it.mShortcut!!.contentEquals(expressionItem?.mShortcut)) it else null }?.toMutableList()?.apply {
            if (expressionItem != null) add(0, expressionItem)
        }?.let { WwUtil.limitSize(it, 20) }
    }

    fun getRecentExpressions(): List<ExpressionItem> {
        if (recentExpressions == null) {
            val mmkvLocal = this.mmkvInstance
            var result: List<ExpressionItem>? = null
            if (mmkvLocal != null) {
                val storageKey: String? = Companion.getStorageKey()
                val stored = mmkvLocal.getString(storageKey, "")
                if (stored != null) {
                    // Stored as expression shortcuts joined by "_,_"
                    val parts = stored.split(*arrayOf("_,_"), ignoreCase = false, limit = 0)
                    val matches = ArrayList<ExpressionItem>()
                    for (key in parts) {
                        // A stored shortcut with no matching item is skipped, so the loaded list
                        // can be shorter than what was stored.
                        val allExpressions = getExpressionItems()
                        var matched: ExpressionItem? = null
                        for (item in allExpressions) {
                            if (item?.mShortcut?.contentEquals(key) == true) {
                                matched = item
                                break
                            }
                        }
                        if (matched != null) {
                            matches.add(matched)
                        }
                    }
                    result = matches
                }
            }
            recentExpressions = result
        }
        val recentList = recentExpressions ?: ArrayList<ExpressionItem>().also {
            recentExpressions = it
        }
        val filtered = ArrayList<ExpressionItem>()
        var index = 0
        for (item in recentList) {
            // Only the first calcItemCount() entries are returned, e.g. 8 where eight items fit,
            // while the cached list keeps them all.
            val max = calcItemCount()
            if (index < max) {
                filtered.add(item)
            }
            index++
        }
        return filtered
    }

    fun getRecentShortcuts(): List<String> {
        val recent = this.getRecentExpressions()
        val shortcuts = ArrayList<String>(recent.size)
        for (item in recent) {
            val shortcut = item.mShortcut ?: ""
            shortcuts.add(shortcut)
        }
        return shortcuts
    }

    /**
     * With clear, drops the cache and this account's stored value. Otherwise it stores what
     * getRecentExpressions returns, already cut to one row; an empty list leaves the stored value
     * unchanged.
     */
    fun saveRecentStaticExpression(clear: Boolean = false) {
        if (clear) {
            recentExpressions = null
            val mmkvLocal = this.mmkvInstance
            mmkvLocal?.remove(Companion.getStorageKey())
        } else {
            val keysList = getRecentExpressions()
            val cleanList = keysList
            val isEmpty = keysList.isEmpty()
            val nextList = if (isEmpty) null else cleanList
            if (nextList != null) {
                val joined = nextList.joinToString("_,_") { item ->
                    val shortcut = item.mShortcut ?: ""
                    shortcut
                }
                val mmkvLocal = this.mmkvInstance
                mmkvLocal?.putString(Companion.getStorageKey(), joined)
            }
        }
        LogUtil.log("ExpressionBaseManager", *arrayOf<Any?>("saveRecentStaticExpression size", recentExpressions?.size))
    }

    fun clearRecentCache() {
        recentExpressions = null
    }

    companion object {
        @JvmStatic
        val itemSize: Int = getDimenPx(Dimens.expression_item_size)

        /**
         * Twice the horizontal padding; it must stay declared above the init block, which runs in
         * textual order and calls calcItemCount.
         */
        private val doubleItemSize: Int = getDimenPx(Dimens.expression_horizontal_padding) * 2

        @JvmStatic
        val scaledPageLimit: Short

        @JvmStatic
        val maxRecentCount: Short

        /**
         * Sizes are fixed once, from the screen width when the companion loads, while the calc
         * functions measure again on each call. With 7 columns, maxRecentCount is 7 * 999 = 6993;
         * toShort keeps only the low 16 bits, so a count above 32 would wrap.
         */
        init {
            val itemCount = calcItemCount()
            val itemMax: Short = if (itemCount > 0) itemCount else 7
            maxRecentCount = (itemMax * 999).toShort()
            val pageCount = calcMaxRecentCount()
            scaledPageLimit = (pageCount * 999).toShort()
        }

        @JvmStatic
        fun calcPageLimit(): Short = ScreenUtil.instance.getScreenWidth().let {val v = it; val c = calcMaxRecentCount(); (v / c).roundToInt().toShort() }

        /**
         * Columns of expression_column_width across the screen, e.g. 1080 / 270 = 4.
         */
        @JvmStatic
        fun calcMaxRecentCount(): Short = floor((ScreenUtil.instance.getScreenWidth() / getDimenPx(Dimens.expression_column_width)).toDouble()).roundToInt().toShort()

        /**
         * Items that fit after removing padding on both sides, e.g. (1080 - 80) / 120 = 8.33,
         * floored to 8; a narrow screen can give 0 or less, which the init block and
         * getStaticColumnCount replace with 7.
         */
        @JvmStatic
        fun calcItemCount(): Short = floor(((ScreenUtil.instance.getScreenWidth() - doubleItemSize) / getDimenPx(Dimens.expression_item_size)).toDouble()).roundToInt().toShort()

        /**
         * Appends the current account id so each account keeps its own list.
         */
        fun getStorageKey(): String = "recent_static_expression_storage_key_" + AccountInfo.getCurrentAccountId()

        /** Columns of the static expression page: as many items as fit the screen's width, else 7. */
        @JvmStatic
        fun getStaticColumnCount(): Short = calcItemCount().let { if (it > 0) it else 7 }

        /** Columns of a collected expressions page: as many columns as fit the screen's width. */
        @JvmStatic
        fun getFavoriteColumnCount(): Short = calcMaxRecentCount()

        /** Items on one static page (it scrolls down): the columns times 999 rows. */
        @JvmStatic
        fun getStaticPageSize(): Short = maxRecentCount

        /** Items on one collected expressions page: its columns times 999 rows. */
        @JvmStatic
        fun getFavoritePageSize(): Short = scaledPageLimit
    }
}
