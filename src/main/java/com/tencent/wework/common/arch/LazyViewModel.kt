package com.tencent.wework.common.arch

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** A fragment's view model of the class given, made on first use and kept by the fragment. */
fun <T : ViewModel> lazyViewModel(owner: Fragment, modelClass: Class<T>): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(owner)[modelClass] }
