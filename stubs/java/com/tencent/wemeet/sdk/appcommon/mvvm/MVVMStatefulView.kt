// Stand-in for the meeting SDK's stateful MVVM view and its view-model metadata.
package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

class ViewModelMetadata(val type: Int, val app: Boolean = false) {
    companion object {
        /** metadata of an app-level view model */
        @JvmStatic
        fun ofApp(type: Int) = ViewModelMetadata(type, true)
    }
}

interface MVVMStatefulView : MVVMView<StatefulViewModel> {
    val viewModelMetadata: ViewModelMetadata

    override val viewModelType: Int
        get() = viewModelMetadata.type

}
