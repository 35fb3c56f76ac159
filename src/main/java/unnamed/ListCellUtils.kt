/*
 * Extension helpers for data-list cells. They find a cell's data by id in a view model, give cell
 * data a ripple background, and apply a text style to a TextView while keeping the text size the
 * style resolves. They also turn cell data into a cell through CommonCellDataMap. Each helper
 * stands alone, and withRipple returns its receiver so calls can be chained.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.widget.TextView
import androidx.annotation.StyleRes
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.CommonCellDataMap
import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.views.ConfigurableTextView

/**
 * Only the first item whose id matches is cast; if that item is not a C, the result is null even
 * if a later matching item is a C.
 */
inline fun <reified C> CommonDataListViewModel.findCellById(dataId: String): C? where C : CellData {
    return getCurrentData().firstOrNull {
        it.getId() == dataId
    } as? C
}

fun <T : BaseCellData> T.withRipple(rippleColor: Int = getColor2(ColorIds.todo_subtext_color),
                                    contentDrawable: Drawable? = null,
                                    maskColor: Int = Color.WHITE): T {
    // The ripple uses the content drawable as its resting background, so null means nothing shows
    // until pressed; the ColorDrawable mask bounds where the ripple is drawn.
    cellViewData.setItemBackground(RippleDrawable(ColorStateList.valueOf(rippleColor),
                                  contentDrawable,
                                  ColorDrawable(maskColor)))
    return this
}


fun TextView.applyTextStyle(@StyleRes style: Int) {
    var useSize: Float? = null
    // Style 0 skips TextStyler and leaves useSize null, so no size is re-applied afterwards.
    if (style != 0) {
        TextStyler.of(this).apply(style)
        useSize = this.getTextSize()
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this.setTextAppearance(style)
    } else {
        @Suppress("DEPRECATION")
        this.setTextAppearance(this.getContext(), style)
    }

    // Re-apply the size resolved from the style, which setTextAppearance may have overridden
    if (useSize != null) {
        (this as? ConfigurableTextView)?.applyTextSize(0, useSize)
    }
}

/**
 * Passes through whatever CommonCellDataMap.createCell returns, including null.
 */
fun <T : BaseCellData> T.toDataCell(): BaseDataCell<*>? {
    return CommonCellDataMap.createCell(this)
}
