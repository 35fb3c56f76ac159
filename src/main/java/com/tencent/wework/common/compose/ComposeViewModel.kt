package com.tencent.wework.common.compose

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import unnamed.PageStyle
import unnamed.StatusBarStyle

/**
 * A page written in Compose. [ComposeFragment] makes it, calls [onInit] once, follows its lifecycle
 * (this observer), shows its top bar above [Content], hands on results and calls [onFinish] when the
 * page ends.
 */
abstract class ComposeViewModel : ViewModel(), DefaultLifecycleObserver {

    /** The page's top bar: its data, and its title, which the page may change later. */
    class PageState {
        val topBar = mutableStateOf<ListTopBarData?>(null)
        private val title = TitleState()

        fun setTopBar(data: ListTopBarData) {
            topBar.value = data
            title.value.value = data.title
        }

        fun updateTopBar(data: ListTopBarData) = setTopBar(data)

        fun topBarTitle(): TitleState = title
    }

    class TitleState {
        val value = mutableStateOf("")

        fun update(block: (String) -> String) {
            value.value = block(value.value)
        }
    }

    private val pageState = PageState()

    var statusBarStyle: StatusBarStyle? = null
        private set

    var pageStyle: PageStyle = PageStyle.normal()
        private set

    internal var initialized = false

    open fun onInit() {
        setupTopBar()
    }

    open fun setupTopBar() {
    }

    /** The page ends (its screen finishes). */
    open fun onFinish(activity: Activity): Boolean {
        return false
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) {
    }

    fun setStatusBarStyle(style: StatusBarStyle) {
        statusBarStyle = style
    }

    fun setPageStyle(style: PageStyle) {
        pageStyle = style
    }

    fun pageState(): PageState = pageState

    fun getTopBarViewModel(): PageState = pageState

    @Composable
    abstract fun Content()
}
