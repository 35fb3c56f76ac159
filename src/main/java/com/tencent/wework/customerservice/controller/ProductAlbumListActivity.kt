/*
 * Lists the product albums of the type passed in the intent, PAGE (20) at a time, and opens a
 * tapped album's detail page for sharing. refresh loads the first page for the current keyword and
 * replaces the list. Scrolling to the last row calls loadMore, which appends the next page only
 * while no keyword is set. noMore blocks overlapping or useless page requests: loadMore sets it
 * before a request, a failure clears it, and show recomputes it from each result. show rebuilds
 * the adapter every time and keeps the scroll position when appending.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.customerservice.model.ProductAlbumListRepo
import com.tencent.wework.foundation.model.pb.ProductAlbum
import unnamed.AlbumListParam
import unnamed.AlbumListResult
import unnamed.DrawableRes6
import unnamed.LayoutIds7
import unnamed.StringRes9
import unnamed.ViewIds

/**
 * The product album: the albums of a type, a page at a time (the next when the last row shows), or
 * those a keyword finds; a row opens the album's detail, to share it.
 */
class ProductAlbumListActivity : SuperActivity() {
    val albums = ArrayList<ProductAlbum.ProductPictureAlbumDetail>()
    lateinit var listView: ListView
    private var albumType = 0
    private var keyword = ""
    /**
     * True while a next-page request is in flight, after a short last page, and while searching.
     */
    private var noMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds7.product_album_list_activity)
        albumType = intent.getIntExtra(EXTRA_ALBUM_TYPE, 0)
        val topBar = findViewById<TopBarView>(ViewIds.top_bar)
        topBar.setButton(1, DrawableRes6.top_bar_back_icon, 0)
        topBar.setButton(2, 0, StringRes9.product_album_title)
        topBar.setOnButtonClickedListener(TopBarView.OnButtonClickedListener { _, flag -> if (flag == 1) finish() })
        listView = findViewById(ViewIds.album_list)
        listView.setOnItemClickListener { _, _, position, _ -> openAlbum(albums[position]) }
        listView.setOnScrollListener(object : android.widget.AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: android.widget.AbsListView?, scrollState: Int) {}
            override fun onScroll(view: android.widget.AbsListView?, first: Int, visible: Int, total: Int) {
                // Fires once the last row is visible. An empty list never triggers it, so the
                // first page comes only from refresh.
                if (total > 0 && first + visible >= total) loadMore()
            }
        })
        findViewById<EditText>(ViewIds.album_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                keyword = s?.toString()?.trim() ?: ""
                refresh()
            }
        })
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // an album edited or deleted on its detail page shows as it now is
        if (albums.isNotEmpty()) refresh()
    }

    fun refresh() {
        // Captures the keyword at request time, so a reply arriving after the text changed is
        // dropped. Errors are ignored.
        val word = keyword
        ProductAlbumListRepo.requestData(AlbumListParam(albumType, 0, PAGE, 0, word), { result ->
            if (word == keyword) show(result, false)
        }, { _, _ -> })
    }

    private fun loadMore() {
        // Search results are never paged.
        if (noMore || keyword.isNotEmpty()) return
        noMore = true
        // The offset is the number of albums already shown, e.g. 40 after two full pages. On
        // failure noMore is cleared, so the next scroll retries.
        ProductAlbumListRepo.loadMoreData(AlbumListParam(albumType, albums.size, PAGE), null, {
            // If a keyword was typed while this page loaded, the page is dropped, since the list
            // now holds search results.
            if (keyword.isEmpty()) show(it, true)
        }, { _, _ -> noMore = false })
    }

    private fun show(result: AlbumListResult, more: Boolean) {
        if (!more) albums.clear()
        albums.addAll(result.albums)
        // A page shorter than PAGE (e.g. 13 of 20) means the end was reached.
        noMore = keyword.isNotEmpty() || result.albums.size < PAGE
        // Replacing the adapter resets scrolling, so for appended pages the first visible row and
        // its pixel offset are kept first. A refresh starts at the top.
        val pos = if (more) listView.firstVisiblePosition else 0
        val top = if (more) listView.getChildAt(0)?.top ?: 0 else 0
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            albums.map { it.item?.decription.toUtf8String() })
        if (more) listView.setSelectionFromTop(pos, top)
    }

    fun openAlbum(album: ProductAlbum.ProductPictureAlbumDetail) {
        val param = ProductAlbumDetailActivity.Param()
        param.data = album
        // The detail page opened from this list is set to share the album. On return, onResume
        // reloads the list.
        param.shareType = ProductAlbumDetailActivity.Param.TYPE_SHARE
        param.updateBehavior = true
        startActivity(ProductAlbumDetailActivity.createIntent(this, param))
    }

    companion object {
        private const val EXTRA_ALBUM_TYPE = "album_type"
        private const val PAGE = 20

        @JvmStatic
        fun createIntent(context: Context, albumType: Int): Intent =
            Intent(context, ProductAlbumListActivity::class.java).putExtra(EXTRA_ALBUM_TYPE, albumType)
    }
}
