package com.tencent.wework.common.list.datalist.style

import android.app.Activity
import androidx.lifecycle.MutableLiveData

/**
 * What a list view model asks of the screen showing it: things to do with the activity, and which
 * part of the page (header or bottom views) to build again. The screen observes both.
 */
class ListFragmentStyle {

    enum class ViewChange {
        HEADER_VIEW, BOTTOM_VIEW
    }

    /** A live value the view model sets from any thread; [post] posts it to the observers. */
    class Event<T> : MutableLiveData<T>() {
        fun post(value: T) {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                setValue(value)
            } else {
                postValue(value)
            }
        }
    }

    private val activityEvent = Event<(Activity) -> Unit>()
    private val viewChangeEvent = Event<ViewChange>()

    fun activityEvent(): Event<(Activity) -> Unit> = activityEvent

    fun viewChangeEvent(): Event<ViewChange> = viewChangeEvent

    /** The page's top bar (title, right button); null leaves the bar as the screen sets it. */
    var topBar: ListTopBarData? = null

    /** The page's top bar settings (an untitled bar until set). */
    fun topBar(): ListTopBarData = topBar ?: ListTopBarData("").also { topBar = it }

    /** The colour of the page's header band, under the top bar. */
    var headerColor: Int? = null

    fun setContentHeight(color: Int) {
        headerColor = color
    }

    fun setTopBarData(data: ListTopBarData) {
        topBar = data
    }

    /** The list's background colour; null leaves the layout's. */
    var listBackgroundColor: Int? = null

    fun setBackgroundColor(color: Int) {
        listBackgroundColor = color
    }

    fun applyTo(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        listBackgroundColor?.let { recyclerView.setBackgroundColor(it) }
    }

    /** The page's own root layout (not a view inside it). */
    fun isFragmentRoot(root: android.view.ViewGroup): Boolean = root.id == unnamed.ResIds.commonDataListRoot

    /** The page showing this list, once its view is made. */
    var fragment: androidx.fragment.app.Fragment? = null

    companion object {
        fun create(): ListFragmentStyle = ListFragmentStyle()

        fun defaultStyle(): ListFragmentStyle = ListFragmentStyle()

        val defaultStyle: ListFragmentStyle
            get() = ListFragmentStyle()

        /** A search page's style: the list on the plain background under its search box. */
        fun searchStyle(): ListFragmentStyle = ListFragmentStyle().apply { listBackgroundColor = android.graphics.Color.WHITE }
    }
}
