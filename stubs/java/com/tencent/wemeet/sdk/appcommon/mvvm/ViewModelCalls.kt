// Stand-in for the meeting SDK's view-model lookup by view.
@file:JvmName("ViewModelCalls")
package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

/** The view model of the view (attached on first use). */
fun getViewModel(view: MVVMView<*>): StatefulViewModel = (view as MVVMView<StatefulViewModel>).viewModel
