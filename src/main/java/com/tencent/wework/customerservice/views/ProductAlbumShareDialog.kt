package com.tencent.wework.customerservice.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.tencent.wework.foundation.model.pb.ProductAlbum
import unnamed.ProductAlbumSharePosterHelper
import unnamed.StringRes9

/**
 * The album's "more" shares: its poster to six targets, or its image-text picture to four. Both are
 * rendered once when the dialog opens; a chosen target shares as soon as they are ready.
 */
class ProductAlbumShareDialog(context: Context, val albumDetail: ProductAlbum.ProductPictureAlbumDetail) : Dialog(context) {
    private val posterHelper = ProductAlbumSharePosterHelper(context, albumDetail)
    lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(context)
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
            context.resources.getStringArray(StringRes9.album_share_targets))
        listView.setOnItemClickListener { _, _, position, _ -> onTargetClick(position) }
        setContentView(listView)
        posterHelper.inflateLayout()
    }

    /** Rows 0 to 5 are the poster's targets (actions 1 to 6), the rest the image-text picture's (actions 1 to 4). */
    fun onTargetClick(position: Int) {
        dismiss()
        if (position < POSTER_TARGETS) {
            posterHelper.addPosterListener(PosterShareCallback(position + 1, this))
        } else {
            posterHelper.addPosterListener(ImageTextShareCallback(position - POSTER_TARGETS + 1, this))
        }
    }

    companion object {
        private const val POSTER_TARGETS = 6
    }
}
