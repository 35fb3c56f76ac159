// Stand-in for the meeting SDK's stacked bottom-panel contract.
package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.widget.ImageView

interface IPanelStackView {
    val panelBackButton: ImageView
    val panelCloseButton: ImageView

    /** true when the panel set its back/close buttons itself */
    fun resolvePanelButtonVisibleStates(): Boolean = false

    fun onPanelShown() {}

    fun onPanelHidden() {}
}
