package com.tencent.wework.common.list.datalist.style

/** A list page's top bar: its title and the kind of bar (the number the page gives). */
data class ListTopBarData(val title: String, val type: Int = 0) {
    /** The right button's text (button 128), and what a tap on a button of the bar does (the view, the button). */
    var rightText: String? = null
    var onAction: ((android.view.View, Int) -> Unit)? = null

    /** Set up by the page itself once its bar is shown (the bar handed in). */
    var configurator: ((com.tencent.wework.common.views.TopBarView) -> Unit)? = null

    /** Settings put on the page's top bar view. */
    fun withConfig(configurator: (android.view.View) -> Unit): ListTopBarData = configTopBar { configurator(it) }

    /** Settings of this bar's data, made in [block]. */
    fun configure(block: ListTopBarData.() -> Unit): ListTopBarData = apply(block)

    fun configTopBar(configurator: (com.tencent.wework.common.views.TopBarView) -> Unit): ListTopBarData = also { it.configurator = configurator }

    /** Settings put on the page's top bar (after those set before), at once where the bar shows. */
    fun config(block: com.tencent.wework.common.views.TopBarView.() -> Unit): ListTopBarData = also {
        val before = configurator
        configurator = { bar -> before?.invoke(bar); bar.block() }
        shownBar?.block()
    }

    /** The bar these settings were put on last. */
    var shownBar: com.tencent.wework.common.views.TopBarView? = null

    companion object {
        @JvmStatic
        fun createTitleWithRightText(title: String, rightText: String, onAction: (android.view.View, Int) -> Unit): ListTopBarData =
            ListTopBarData(title).also { it.rightText = rightText; it.onAction = onAction }

        @JvmStatic
        fun createTitle(title: String): ListTopBarData = ListTopBarData(title)

        @JvmStatic
        fun ofTitle(title: String): ListTopBarData = ListTopBarData(title)

        @JvmStatic
        fun BuildCommon(title: String, type: Int): ListTopBarData = ListTopBarData(title, type)

        @JvmStatic
        fun create(title: String, type: Int): ListTopBarData = ListTopBarData(title, type)
    }
}
