/*
 * Shows one album's price and description in a column padded by 18dp. setData fills both from the
 * album's item and can be called again to refresh them.
 */
package com.tencent.wework.customerservice.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.ProductAlbum

/** The album detail's description page: the price (when it has one) over the description. */
class ProductAlbumDetailDescView(context: Context) : LinearLayout(context) {
    val priceText = TextView(context)
    val descText = TextView(context)

    init {
        orientation = VERTICAL
        val pad = WwUtil.dpToPxInt(18f)
        setPadding(pad, pad, pad, pad)
        addView(priceText)
        addView(descText)
    }

    fun setData(album: ProductAlbum.ProductPictureAlbumDetail) {
        // A missing item counts as a price of 0. Any price of 0 or less hides the line, and 12.5
        // shows as "12.50", using the default locale's decimal mark.
        val price = album.item?.price ?: 0f
        priceText.text = if (price > 0) String.format("%.2f", price) else ""
        priceText.visibility = if (price > 0) VISIBLE else GONE
        descText.text = album.item?.decription.toUtf8String()
    }
}
