package com.tencent.wework.common.list.easy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.BaseRepository

/**
 * The easy list's view model: asks its repository for pages and posts each answer (or error) to
 * [result], where the list fragment picks it up.
 */
abstract class EasyViewModel<P, R> : ViewModel() {
    /** One answer: the page (null on error), whether it was a load-more, and the error code. */
    class Result<R>(val data: R?, val isLoadMore: Boolean, val errCode: Int = 0, val errDetail: Any? = null)

    val result: MutableLiveData<Result<R>> = MutableLiveData()

    private val repository: BaseRepository<P, R>? by lazy { initEaysRepository() }

    abstract fun initEaysRepository(): BaseRepository<P, R>?

    fun requestData(param: P) {
        val repo = repository ?: return
        repo.requestData(param, { data -> result.value = Result(data, false) },
            { code, detail -> result.value = Result(null, false, code, detail) })
    }

    fun loadMoreData(param: P?, offset: Any?) {
        val repo = repository ?: return
        repo.loadMoreData(param, offset, { data -> result.value = Result(data, true) },
            { code, detail -> result.value = Result(null, true, code, detail) })
    }
}
