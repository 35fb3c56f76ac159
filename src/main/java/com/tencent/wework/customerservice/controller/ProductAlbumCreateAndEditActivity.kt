/*
 * Edits the description and price of a product album item and saves them. onCreate reads a Param
 * from the intent, or uses an empty one if none came. When only an id came, it fills the album
 * from ProductAlbumService, then shows the item's text and price. The save button runs save, which
 * writes the fields back into the same album object and stores it. save then returns the album in
 * a ProductAlbumDetailActivity.Param under the same extra key the incoming intent uses. Param is
 * parcelled field by field, so its reader and writer must keep one order.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.EditText
import com.tencent.wework.common.controller.AbsIntentParam
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.logic.ProductAlbumService
import com.tencent.wework.foundation.model.pb.ProductAlbum
import unnamed.DrawableRes6
import unnamed.LayoutIds7
import unnamed.ParcelUtil
import unnamed.StringRes9
import unnamed.ViewIds
import java.util.Locale

/**
 * Writes an album: a new one, or the one it is given (or names by id) edited. Saving keeps it in the
 * engine and answers the album, as the detail page's param, to the page that opened this one.
 */
class ProductAlbumCreateAndEditActivity : SuperActivity() {
    lateinit var param: Param
    lateinit var descEdit: EditText
    lateinit var priceEdit: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds7.product_album_edit_activity)
        param = intent.getParcelableExtra(ProductAlbumDetailActivity.EXTRA_KEY_INTENT_DATA_PARAMS) ?: Param()
        // The engine is asked only when an id is given and the passed album has picId 0, so an
        // album sent in full is never replaced. If findAlbum returns null, the empty album stays.
        if (param.albumId != 0L && param.data.picId == 0L) {
            ProductAlbumService.findAlbum(param.albumId)?.let { param.data = it }
        }
        // A missing item is shown as a blank one. It is not stored in param here; save attaches
        // its own.
        val item = param.data.item ?: ProductAlbum.ProductPictureAlbumItem()
        descEdit = findViewById(ViewIds.album_desc_edit)
        priceEdit = findViewById(ViewIds.album_price_edit)
        descEdit.setText(item.decription.toUtf8String())
        // A price of 0 or below leaves the field empty. Locale.ROOT keeps the dot separator (12.5
        // shows as 12.50), which toFloatOrNull in save reads back.
        if (item.price > 0) priceEdit.setText(String.format(Locale.ROOT, "%.2f", item.price))
        val topBar = findViewById<TopBarView>(ViewIds.top_bar)
        topBar.setButton(1, DrawableRes6.top_bar_back_icon, 0)
        topBar.setButton(2, 0, StringRes9.product_album_title)
        topBar.setButton(8, 0, StringRes9.album_save)
        // Flag 1 is the back button and 8 the save button set above; every other flag is ignored.
        topBar.setOnButtonClickedListener(TopBarView.OnButtonClickedListener { _, flag ->
            when (flag) {
                1 -> finish()
                8 -> save()
            }
        })
    }

    fun save() {
        val album = param.data
        val item = album.item ?: ProductAlbum.ProductPictureAlbumItem()
        item.decription = descEdit.text.toString().toByteArray()
        // Empty or non-numeric text is stored as 0, so clearing the field clears the price.
        item.price = priceEdit.text.toString().toFloatOrNull() ?: 0f
        album.item = item
        ProductAlbumService.saveAlbum(album)
        // Only data and scene are set on the result; its other fields keep their defaults.
        val result = ProductAlbumDetailActivity.Param()
        result.data = album
        result.scene = param.scene
        setResult(Activity.RESULT_OK, Intent().putExtra(ProductAlbumDetailActivity.EXTRA_KEY_INTENT_DATA_PARAMS, result))
        finish()
    }

    class Param() : AbsIntentParam() {
        var data: ProductAlbum.ProductPictureAlbumDetail = ProductAlbum.ProductPictureAlbumDetail()
        var mode: Int = 0
        var source: Int = 0
        var albumId: Long = 0L
        var scene: Int = 0
        var entryType: Int = 0

        /**
         * Reads in the order writeToParcel writes: message, mode, source, albumId as a long,
         * scene, entryType. A missing message falls back to an empty album.
         */
        constructor(parcel: Parcel) : this() {
            data = ParcelUtil.readMessage(parcel, ProductAlbum.ProductPictureAlbumDetail::class.java)
                ?: ProductAlbum.ProductPictureAlbumDetail()
            mode = parcel.readInt()
            source = parcel.readInt()
            albumId = parcel.readLong()
            scene = parcel.readInt()
            entryType = parcel.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            ParcelUtil.writeMessage(dest, data)
            dest.writeInt(mode)
            dest.writeInt(source)
            dest.writeLong(albumId)
            dest.writeInt(scene)
            dest.writeInt(entryType)
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param = Param(parcel)
            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, param: Param): Intent =
            Intent(context, ProductAlbumCreateAndEditActivity::class.java)
                .putExtra(ProductAlbumDetailActivity.EXTRA_KEY_INTENT_DATA_PARAMS, param)

        @JvmStatic
        fun obtainIntent(context: Context, param: Param): Intent = createIntent(context, param)
    }
}
