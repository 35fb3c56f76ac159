/*
 * Finds emoji sequences in UTF-16 text and maps them to bitmaps decoded from PNG assets, either to
 * test whether text holds any known emoji or to build image spans over them. initData2 runs once,
 * before any lookup, and builds a map from every emoji string in EmojiconData.data to its page and
 * index. It also sizes per-page loading flags. hasEmoji and replaceEmoji share one
 * character-by-character scanner that groups surrogate pairs, regional-indicator flags, keycaps,
 * skin tones, tag sequences, ZWJ joins and trailing variation selectors into one candidate string.
 * Candidates resolve through getEmojiDrawable, which fills an LRU bitmap cache via loadEmoji and
 * needs a live context from setContext. replaceEmoji returns span positions rather than applying
 * them.
 */
package com.rockerhieu.emojicon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.TextUtils
import android.util.LruCache
import com.tencent.wework.common.utils.WwUtil
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.Locale
import unnamed.BaseEmojiSpan
import unnamed.EmojiconData
import unnamed.LogUtil
import unnamed.PlaceholderSpan
import unnamed.TextEmojiSpan

class EmojiconLoader {

    companion object {
        /**
         * Built once on first access, with creation locked so concurrent first callers receive the
         * same object.
         */
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EmojiconLoader() }
    }

    /**
     * A data class, so a key built fresh for each lookup equals the key stored on load; the two
     * fields also name the asset file page_page2.png.
     */
    data class EmojiCacheKey(var page: Byte, var page2: Short)

    /**
     * initData2 sets both page2 and emojiIndex to the entry's index within its page of
     * EmojiconData.data.
     */
    data class DrawableInfo(
        var page: Byte,
        var page2: Short,
        var emojiIndex: Int
    )

    /**
     * Marks a span to apply over [startIndex, endIndex) of the scanned text.
     */
    data class TextSpanInfo(
        var span: BaseEmojiSpan,
        var startIndex: Int,
        var endIndex: Int
    )

    /**
     * replaceEmoji sends IMAGE sequences through getEmojiDrawable and TEXT sequences through
     * createEmojiSpan; NONE means no sequence is complete yet.
     */
    enum class EmojiType {
        NONE,
        TEXT,
        IMAGE
    }

    /**
     * replaceEmoji calls onEmojiSpanCreated once per image span it records. It calls onReplaceDone
     * with that count only if the scan finishes without an exception.
     */
    interface ReplaceCallback {
        fun onReplaceDone(emojiCount: Int)
        /**
         * startLength is the number of chars the emoji covers, not an end index.
         */
        fun onEmojiSpanCreated(
            cs: Spannable,
            drawable: Drawable,
            emojiSize: Int,
            textSize: Int,
            startIndex: Int,
            startLength: Int
        )
    }

    /**
     * Volatile so the unlocked checks in hasEmoji and replaceEmoji see the value written inside
     * the synchronized initData2.
     */
    @Volatile
    private var initialized = false
    /**
     * Held weakly, so this singleton does not keep a context alive; once the reference is cleared,
     * loadEmojiInternal returns without loading anything.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Incremented for every entry initData2 visits, so duplicate strings are counted even though
     * the map keeps only one of them.
     */
    private var emojiCount = 0
    /**
     * Caps the image spans one replaceEmoji call records; the scan stops at this count.
     */
    private val maxEmojiCount = 100
    /**
     * LruCache measures size with its default sizeOf of 1 per entry, so this holds 300 bitmaps,
     * not 300 bytes.
     */
    private val cacheSize = 300

    /**
     * Each page size is the length of that page's loading-flag array; an index at or beyond it
     * makes the flag set in loadEmoji throw.
     */
    private val page0Size = 1906
    private val page1Size = 199
    private val page2Size = 123
    private val page3Size = 332
    private val page4Size = 128
    private val page5Size = 222
    private val page6Size = 292
    private val page7Size = 259
    private val page8Size = 175
    /**
     * Assets are read as emoji/<page>_<index>.png, for example emoji/3_17.png.
     */
    private val assetFolder = "emoji"

    /**
     * Written only inside initData2 and read without a lock once initialized is true.
     */
    private val emojiByText = HashMap<CharSequence, DrawableInfo>()
    /**
     * Position i gives the length of pageLoading[i]; both hold nine entries.
     */
    private val pageSizes = intArrayOf(
        page0Size,
        page1Size,
        page2Size,
        page3Size,
        page4Size,
        page5Size,
        page6Size,
        page7Size,
        page8Size
    )

    /**
     * Flags an emoji whose bitmap is being loaded. The arrays stay null until initData2 runs, and
     * the ?. calls in loadEmoji then skip the flag.
     */
    private val pageLoading = arrayOfNulls<BooleanArray>(9)
    private val bitmapCache = LruCache<EmojiCacheKey, Bitmap>(cacheSize)

    /**
     * Tries an exact match first, then maps the code through EmojiconData.codeAliases and looks up
     * the result; it returns null before initData2 has filled the map.
     */
    fun findEmojiInfo(code: CharSequence?): DrawableInfo? {
        if (code.isNullOrEmpty()) {
            return null
        }
        var emojiInfo: DrawableInfo? = emojiByText[code]
        if (emojiInfo == null) {
            val shortCode = EmojiconData.codeAliases[code]
            if (shortCode != null) {
                emojiInfo = emojiByText[shortCode]
            }
        }
        return emojiInfo
    }

    /**
     * Returns null when the code is unknown or its bitmap could not be decoded, for example with
     * no context or a missing asset. Each call wraps the shared cached bitmap in a new drawable
     * sized drawImgSize square; hasEmoji passes 0 because it only tests existence.
     */
    fun getEmojiDrawable(code: CharSequence?, drawImgSize: Int): Drawable? {
        val emojiInfo = findEmojiInfo(code) ?: return null
        if (bitmapCache[EmojiCacheKey(emojiInfo.page, emojiInfo.page2)] == null) {
            loadEmoji(emojiInfo.page, emojiInfo.page2)
        }
        // Reads the cache again because the load may have produced nothing, leaving the drawable
        // null.
        val bmp = bitmapCache[EmojiCacheKey(emojiInfo.page, emojiInfo.page2)]
        var drawable: Drawable? = null
        try {
            if (bmp != null) {
                drawable = BitmapDrawable(WwUtil.getAppResources(), bmp)
            }
        } catch (e: Exception) {
            LogUtil.logAssert("EmojiconLoader", "getEmojiDrawable err", e.message)
        }

        drawable?.setBounds(0, 0, drawImgSize, drawImgSize)
        return drawable
    }

    /**
     * Looks the shortcut up in EmojiconData.textEmojis and builds a span only for a positive
     * resource id; the held context may already be cleared when passed on.
     */
    fun createEmojiSpan(shortcut: CharSequence, textSize: Int): TextEmojiSpan? {
        if (TextUtils.isEmpty(shortcut)) return null

        val index = EmojiconData.textEmojis[shortcut.toString()]
        if (index != null && index.resId > 0) {
            return TextEmojiSpan(contextRef?.get(), index.resId, textSize, 1, textSize)
        }

        return null
    }

    /**
     * Returns true at the first sequence that resolves to a drawable, which may decode and cache
     * its bitmap as a side effect. Any exception ends the scan, returning whatever found held.
     */
    fun hasEmoji(cs: CharSequence?): Boolean {
        val startTs = System.currentTimeMillis()
        if (cs.isNullOrEmpty()) {
            return false
        }

        // Falls back to the app-wide context so that bitmap loading can run.
        if (contextRef?.get() == null) setContext(WwUtil.appContext)

        if (!initialized) {
            initData2()
        }

        val sb = StringBuilder(16)
        // Stacks pending high surrogates 16 bits at a time. For U+1F600 (D83D DE00), D83D gives
        // buf 0xD83D; DE00 then passes isEmojiSequenceChar, completing the two-char key and
        // clearing buf.
        var buf = 0L
        var emojiStart = -1
        var isEmoji = false
        var found = false
        val len = cs.length
        var i = 0
        var lastIndex = 0 //上一轮处理后的位置，用于keycap判断
        while (i < len) {
            try {
                val curCode = cs[i] // it's one char of text
                if (isEmojiStart(buf, curCode)) {
                    if (emojiStart == -1) emojiStart = i

                    sb.append(curCode)
                    buf = (buf shl 16) or curCode.toLong()
                } else if (isEmojiSequenceChar(buf, curCode)) {
                    if (emojiStart == -1) emojiStart = i

                    sb.append(curCode)
                    buf = 0
                    isEmoji = true
                } else if (i > 0 && isKeycap(curCode, cs[lastIndex])) {
                    emojiStart = lastIndex
                    sb.append(cs[emojiStart])
                    sb.append(curCode)
                    isEmoji = true
                } else if (emojiStart != -1) {
                    emojiStart = -1
                    sb.setLength(0)
                    isEmoji = false
                }

                // Skin tones and tag runs are only checked right after a sequence completes, and
                // only when the two following chars exist.
                if (isEmoji && i + 2 < len) { //skintone
                    if (isSkinTone(cs[i + 1], cs[i + 2])) {
                        sb.append(cs.subSequence(i + 1, i + 3))
                        i += 2
                    } else if (isFlagTag(sb, cs[i + 1])) {
                        var j = i + 1
                        do {
                            sb.append(cs.subSequence(j, j + 2))
                            j += 2
                        } while (j < cs.length && cs[j] == '\uDB40'.toChar())
                        i = j - 1
                    }
                }
                // Recorded before the lookahead below, so a skipped FE0F does not hide a keycap
                // base from the next iteration.
                lastIndex = i

                // Two lookahead steps let a selector and a ZWJ after it be consumed in one pass.
                // Clearing isEmoji on ZWJ delays the lookup until the joined sequence completes.
                for (j in 0 until 2) {
                    if (i + 1 >= len) break
                    val nextCode = cs[i + 1]
                    if (isZwj(nextCode) && sb.isNotEmpty()) {//出现ZWJ，继续拼接后面的emoji
                        sb.append(nextCode)
                        i++
                        isEmoji = false
                    } else if (isVariationSelector(emojiStart, curCode, nextCode)) {//跳过末尾的VariationSelector-16
                        i++
                    }
                }

                if (isEmoji) {
                    val emojiCode = sb.subSequence(0, sb.length)
                    val emjDrawable = getEmojiDrawable(emojiCode, 0)
                    if (emjDrawable != null) {
                        found = true
                        break
                    } else {
                        // A joined sequence missing from the data is dropped whole; its parts are
                        // not retried one by one.
                        sb.setLength(0)
                        isEmoji = false
                        emojiStart = -1
                    }
                }

                ++i

            } catch (e: Exception) {
                LogUtil.logAssert("EmojiconLoader", "hasEmoji err ", e.message)
                break
            }
        }

        val diffTs = System.currentTimeMillis() - startTs
        LogUtil.logDev("EmojiconLoader", "hasEmoji Timer", diffTs)
        return found
    }

    /**
     * Locked and rechecked so only one caller builds the tables. initialized is set last, so a
     * caller that reads it as true also sees the filled map.
     */
    @Synchronized
    fun initData2() {
        val startTs = System.currentTimeMillis()
        if (initialized) return
        //初始化加载状态Array
        for (i in pageLoading.indices) {
            pageLoading[i] = BooleanArray(pageSizes[i])
        }

        val pageLen = EmojiconData.data.size
        for (page in 0 until pageLen) {
            val indexLen = EmojiconData.data[page].size

            for (index in 0 until indexLen) {
                val emoji = EmojiconData.data[page][index]
                // A string appearing twice keeps the later page and index.
                emojiByText[emoji] = DrawableInfo(
                    page.toByte(),
                    index.toShort(),
                    index
                )

                emojiCount++
            }
        }

        initialized = true
        LogUtil.logDebug("EmojiconLoader", "initData() all emoji count", emojiCount)
        val diffTs = System.currentTimeMillis() - startTs
        LogUtil.logDev("EmojiconLoader", "init resume timer", diffTs)
    }

    /**
     * The in-progress flag is checked and set outside the lock, then the load runs under the same
     * monitor as initData2. The flag is cleared afterwards even when no bitmap was produced, so a
     * failed load is retried on the next request.
     */
    fun loadEmoji(page: Byte, page2: Short) {
        val precacheKey = EmojiCacheKey(page, page2)
        if (bitmapCache[precacheKey] != null) return

        if (pageLoading[page.toInt()]?.get(page2.toInt()) == true) return
        pageLoading[page.toInt()]?.set(page2.toInt(), true)

        synchronized(this) {
            loadEmojiInternal(page, page2)
            pageLoading[page.toInt()]?.set(page2.toInt(), false)
        }
    }

    /**
     * Only FileNotFoundException is caught here. A null stream or a failed decode leaves the
     * bitmap null, and nothing is cached.
     */
    fun loadEmojiInternal(page: Byte, page2: Short) {
        if (contextRef?.get() == null) return

        val density = contextRef?.get()?.resources?.displayMetrics?.density ?: 2f
        var inSampleSize = 1
        // At density 1 or lower, decodes at half width and height; without display metrics,
        // density defaults to 2, which means full size.
        if (density <= 1f) inSampleSize *= 2

        val startTs = System.currentTimeMillis()
        var stream: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            val assetManager = contextRef?.get()?.assets
            // Locale.US keeps the digits in ASCII regardless of device locale.
            val filename = String.format(Locale.US, "%d_%d.png", page, page2)
            if (assetManager != null) {
                stream = assetManager.open("$assetFolder/$filename")
            }
            if (stream != null) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = false
                options.inSampleSize = inSampleSize

                bitmap = BitmapFactory.decodeStream(stream, null, options)
            }
        } catch (e: FileNotFoundException){
            LogUtil.logAssert("EmojiconLoader", "loadEmoji err ", e.message, page, page2)
        } finally {
            try {
                stream?.close()
            } catch (e: IOException) {
                LogUtil.logAssert("EmojiconLoader", "loadEmoji close err", e)
            }
        }

        if (bitmap != null) {
            bitmapCache.put(EmojiCacheKey(page, page2), bitmap)
        }

        val durTs = System.currentTimeMillis() - startTs
        LogUtil.logDev("EmojiconLoader", "loadEmojiInternal resume time", durTs)
    }

    /**
     * Scans from startTextIndex up to, but not including, textLengthToProcess, which is an end
     * index. It returns null only for null or empty text. Otherwise it returns the list, which
     * keeps entries found before any exception.
     */
    fun replaceEmoji(
        context: Context?,
        cs: CharSequence?,
        emojiSize: Int,
        textSize: Int,
        startTextIndex: Int,
        textLengthToProcess: Int,
        emojiAlignment: Int,
        callback: ReplaceCallback?
    ): ArrayList<TextSpanInfo>? {
        val startTs = System.currentTimeMillis()
        if (cs.isNullOrEmpty()) return null

        if (!initialized) {
            initData2()
        }

        // Replaces the held context on every call, even with null, which stops further bitmap
        // loads.
        setContext(context)

        val spanList = ArrayList<TextSpanInfo>()
        // Only the callback receives this Spannable; no spans are set on it here.
        val spannable = if (cs is Spannable) cs else Spannable.Factory.getInstance().newSpannable(cs.toString())

        val sb = StringBuilder(16)
        var buf = 0L
        var emojiStart = -1
        var lastIndex = 0 //上一轮处理后的位置，用于keycap判断
        var emojiType = EmojiType.NONE
        var doneGetEmoji = false
        // Counts every char the current emoji covers from emojiStart, including skipped selectors,
        // skin tones, tags and ZWJs. For example, 👍🏽 (D83D DC4D D83C DFFD) reaches 4 and spans
        // [0,4).
        var emojiLen = 0
        var spanCount = 0

        try {
            //从startTextIndex开始转换
            var i = startTextIndex
            while (i < textLengthToProcess) {
                val curCode = cs[i] // it's one char of text
                if (isEmojiStart(buf, curCode)) {
                    if (emojiStart == -1) {
                        emojiStart = i
                        emojiLen = 0
                    }
                    sb.append(curCode)
                    emojiLen++
                    buf = (buf shl 16) or curCode.toLong()
                } else if (isEmojiSequenceChar(buf, curCode)) {
                    if (emojiStart == -1) {
                        emojiStart = i
                        emojiLen = 0
                    }
                    sb.append(curCode)
                    emojiLen++
                    emojiType = EmojiType.IMAGE
                    buf = 0
                    doneGetEmoji = true
                } else if (i > 0 && isKeycap(curCode, cs[lastIndex])) {
                    emojiStart = lastIndex
                    // For "1" FE0F 20E3, lastIndex is 0 and i is 2, giving length 3 so the span
                    // also covers the selector.
                    emojiLen = i - lastIndex + 1
                    sb.append(cs[emojiStart])
                    sb.append(curCode)
                    emojiType = EmojiType.IMAGE
                    doneGetEmoji = true
                } else if (emojiStart != -1) {//非emoji字符
                    emojiStart = -1
                    emojiLen = 0
                    sb.setLength(0)
                    doneGetEmoji = false
                }

                if (emojiType == EmojiType.IMAGE && doneGetEmoji && i + 2 < textLengthToProcess) {//skinTone tmd的特例
                    if (isSkinTone(cs[i + 1], cs[i + 2])) {
                        sb.append(cs.subSequence(i + 1, i + 3))
                        i += 2
                        emojiLen += 2
                    } else if (isFlagTag(sb, cs[i + 1])) {
                        var j = i + 1
                        do {
                            sb.append(cs.subSequence(j, j + 2))
                            j += 2
                            emojiLen += 2
                        } while (j < cs.length && cs[j] == '\uDB40'.toChar())

                        i = j - 1
                    }
                }
                lastIndex = i

                for (j in 0 until 2) {
                    if (i + 1 >= textLengthToProcess) break
                    val nextCode = cs[i + 1]
                    if (isZwj(nextCode) && sb.isNotEmpty()) {//出现ZWJ，继续拼接后面的emoji
                        sb.append(nextCode)
                        emojiLen++
                        i++
                        doneGetEmoji = false
                    } else if (isVariationSelector(emojiStart, curCode, nextCode)) {//跳过末尾的VariationSelector-16
                        emojiLen++
                        i++
                    }
                }

                if (doneGetEmoji) {
                    val emojiCode = sb.subSequence(0, sb.length)
                    when (emojiType) {
                        EmojiType.IMAGE -> {
                            val emjDrawable = getEmojiDrawable(emojiCode, emojiSize)
                            if (emjDrawable != null && emojiStart != -1) {
                                val endIndex = emojiStart + emojiLen
                                // The tag loop is bounded by cs.length rather than
                                // textLengthToProcess, so an emoji running past the processed
                                // range is dropped here.
                                if (endIndex <= textLengthToProcess) {
                                    spanCount++

                                    val imgSpan = PlaceholderSpan(
                                        context,
                                        emjDrawable,
                                        emojiSize,
                                        emojiAlignment,
                                        textSize
                                    )
                                    spanList.add(
                                        TextSpanInfo(
                                            imgSpan,
                                            emojiStart,
                                            emojiStart + emojiLen
                                        )
                                    )
                                    callback?.onEmojiSpanCreated(
                                        spannable,
                                        emjDrawable,
                                        emojiSize,
                                        textSize,
                                        emojiStart,
                                        emojiLen
                                    )
                                }
                            }
                        }

                        EmojiType.TEXT -> {
                            val span = createEmojiSpan(emojiCode, emojiSize)
                            if (span != null) {
                                val endIndex = emojiStart + emojiLen
                                if (endIndex <= textLengthToProcess) {
                                    spanList.add(TextSpanInfo(span, emojiStart, endIndex))
                                }
                            }
                        }

                        else -> { }
                    }

                    sb.setLength(0)
                    emojiType = EmojiType.NONE
                    doneGetEmoji = false
                    emojiStart = -1
                    emojiLen = 0
                }

                // Only image spans raise spanCount; TEXT spans do not count toward the cap.
                if (spanCount >= maxEmojiCount) {
                    LogUtil.logDebug("EmojiconLoader", "too Many Emoji")
                    break
                }

                ++i
            }
            callback?.onReplaceDone(spanCount)
        } catch (e: Exception) {
            LogUtil.logAssert("EmojiconLoader", "replaceEmoji err ", e.message, emojiSize, textSize,
                startTextIndex, textLengthToProcess)
        }

        if (spanCount > 0) {
            val durTs = System.currentTimeMillis() - startTs
            LogUtil.logDev("EmojiconLoader", "replaceEmoji Timer", durTs)
        }
        return spanList
    }

    /**
     * A null context produces a cleared reference rather than keeping the previous one.
     */
    fun setContext(context: Context?) {
        contextRef = WeakReference(context)
    }

    /**
     * With a high surrogate pending, any char in D000–DFFF completes the pair, which covers the
     * low surrogates. Otherwise, chars listed in EmojiconData.sequenceChars complete an emoji by
     * themselves.
     */
    fun isEmojiSequenceChar(buf: Long, charCode: Char): Boolean {
        return (buf > 0 && (charCode.toInt() and 0xf000) == 0xd000) ||
                EmojiconData.sequenceChars.containsKey(charCode)
    }

    /**
     * D83C–D83E are the high surrogates of code points U+1F000 to U+1FBFF.
     */
    fun isEmojiStart(buf: Long, charCode: Char): Boolean {
        return (charCode in '\uD83C'..'\uD83E') || isRegionalIndicator(buf, charCode)
    }

    /**
     * FE0F counts while a sequence is open, or after a keycap base char (digit, '#' or '*') so
     * that the keycap check can still see that base.
     */
    fun isVariationSelector(
        startIndex: Int,
        prevCh: Char,
        charCode: Char
    ): Boolean {
        return (startIndex != -1 || prevCh == '*' || prevCh == '#' || prevCh in '0'..'9')
                && charCode == '\uFE0F'
    }

    fun isKeycap(
        charCode: Char,
        prevCh: Char
    ): Boolean {
        return charCode == '\u20E3' && (prevCh in '0'..'9' || prevCh == '#' || prevCh == '*')
    }

    /**
     * Matches a regional-indicator low surrogate (DDE6–DDFF) when buf holds a lone D83C and no
     * earlier 32-bit content. For 🇺🇸 (D83C DDFA D83C DDF8), DDFA matches and is stacked. DDF8 then
     * fails the check, because buf 0xD83CDDFAD83C has upper bits, and it completes the four-char
     * key as a sequence char.
     */
    fun isRegionalIndicator(
        buf: Long,
        charCode: Char
    ): Boolean {
        return buf != 0L && (buf and -4_294_967_296) == 0L && (buf and 0xffff) == 0xd83c.toLong()
                && charCode >= '\uDDE6' && charCode <= '\uDDFF'
    }

    /**
     * D83C followed by DFFB–DFFF encodes the skin-tone modifiers U+1F3FB to U+1F3FF.
     */
    fun isSkinTone(
        curCode: Char,
        nextCode: Char
    ): Boolean {
        return curCode == '\uD83C' && nextCode in '\uDFFB'..'\uDFFF'
    }

    /**
     * The builder starts with D83C DFF4 (U+1F3F4), and DB40 is the high surrogate of the tag
     * characters that follow it.
     */
    fun isFlagTag(
        emojiCode: StringBuilder,
        next: Char
    ): Boolean {
        return emojiCode.length >= 2 && emojiCode[0] == '\uD83C' && emojiCode[1] == '\uDFF4' && next == '\uDB40'
    }

    fun isZwj(charCode: Char): Boolean {
        return charCode == '\u200d'
    }
}
