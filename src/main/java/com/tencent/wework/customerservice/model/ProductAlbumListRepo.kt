/*
 * Loads product albums by keyword search or by paged fetch, then adds behavior data to each album
 * before returning them. requestData picks the path from the param; the list path may first start
 * a sync whose result is only logged. loadMoreData repeats the paged fetch. Every successful album
 * call goes through fetchBehavioralData, and album-service failures go to errorCallback with the
 * code and message.
 */
package com.tencent.wework.customerservice.model

import com.tencent.wework.foundation.logic.ProductAlbumService
import com.tencent.wework.foundation.model.pb.ProductAlbum
import unnamed.AlbumListParam
import unnamed.AlbumListResult
import unnamed.BaseRepository
import unnamed.ToastUtil

object ProductAlbumListRepo : BaseRepository<AlbumListParam, AlbumListResult>() {

    override fun requestData(param: AlbumListParam, callback: (AlbumListResult) -> Unit, errorCallback: (Int, Any?) -> Unit) {
        if (param.isSearch()) {
            // 搜索相册
            ProductAlbumService.getService().SearchAlbums(param.keyword(), param.albumType(), { retCode, msg, result ->
                if (retCode == 0) {
                    fetchBehavioralData(callback, result)
                } else {
                    // A failed search is logged and reported through errorCallback.
                    ToastUtil.logWarn("SearchAlbums $retCode")
                    errorCallback.invoke(retCode, msg)
                }
            })
        } else {
            // 同步相册
            if (param.needSync()) {
                // The sync is not awaited: GetAlbums below starts at once, so this page may not
                // reflect the sync.
                ProductAlbumService.getService().SyncAlbums() { retCode, msg ->
                    ToastUtil.logWarn("SyncAlbums $retCode$msg")
                }
            }

            // 拉取相册列表
            ProductAlbumService.getService().GetAlbums(param.albumType(), param.startIndex(), param.count(), param.sortType()) { retCode, msg, result ->
                if (retCode == 0) {
                    fetchBehavioralData(callback, result)
                } else {
                    ToastUtil.logWarn("GetAlbums $retCode")
                    errorCallback.invoke(retCode, msg)
                }
            }
        }
    }

    override fun loadMoreData(param: AlbumListParam?, offset: Any?, callback: (AlbumListResult) -> Unit, errorCallback: (Int, Any?) -> Unit) {
        // With no param, nothing is fetched and neither callback runs. The offset argument is
        // ignored; paging depends only on param.startIndex().
        if (param == null) return
        ProductAlbumService.getService().GetAlbums(param.albumType(), param.startIndex(), param.count(), param.sortType()) { retCode, msg, result ->
            if (retCode == 0) {
                fetchBehavioralData(callback, result)
            } else {
                ToastUtil.logWarn("GetAlbums $retCode")
                errorCallback.invoke(retCode, msg)
            }
        }
    }

    private fun fetchBehavioralData(callback: (AlbumListResult) -> Unit, result: MutableList<ProductAlbum.ProductPictureAlbumDetail>) {
        // Each album becomes one lookup key built from its picId and type.
        EnterpriseCustomerManageEngine.getInstance().getBehaviorData(
            result.map { ProductAlbum.AlbumMetaInfo().apply { this.picId = it.picId; this.albumtype = it.type } }.toTypedArray()) {
            retCode, msg, model ->
            if (retCode == 0 && model != null && model.datas.isNotEmpty()) {
                result.forEach {
                    // A match needs both picId and type. A missing metainfo field counts as 0, so
                    // it can only match an album whose id or type is 0. The first match wins.
                    model.datas.find { data -> (data.metainfo?.picId ?: 0L) == it.picId && (data.metainfo?.albumtype ?: 0) == it.type }?.also { data ->
                        it.behavioralData = data
                    }
                }
                callback.invoke(AlbumListResult(result.toMutableList()))
            } else {
                // If the lookup fails or returns no data, the albums are still delivered, without
                // behavior data.
                callback.invoke(AlbumListResult(result.toMutableList()))
            }
        }
    }
}
