package com.tencent.wework.common.compose.ui

import androidx.compose.runtime.Composable

/**
 * The data of a Compose list row: its parts are Compose state, so a page changes a part and the row
 * draws again. [render] runs [initCompose] (the page's settings), then [compose].
 */
abstract class ComposeUiData {

    @Composable
    abstract fun compose()

    @Composable
    open fun initCompose() {
    }

    /** A part as it is read (its fields are state, so composition follows them). */
    fun <T> observe(part: T): T = part

    @Composable
    fun render() {
        initCompose()
        compose()
    }

    @Composable
    fun Content() {
        render()
    }
}
