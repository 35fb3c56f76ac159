/*
 * EasyViewModel for the moments notification list; its repository sends every page load to one
 * MomentsNotifySource and splits that source's single callback into separate success and error
 * callbacks.
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel

/** Backs the moments notification list: a refresh starts at the newest message, a load-more at the offset (the rows shown). */
class MomentsNotificationViewModel : EasyViewModel<Any, MomentsNotifySource.PageResult>() {
    override fun initEaysRepository(): BaseRepository<Any, MomentsNotifySource.PageResult> = NotifyRepository()

    class NotifyRepository : BaseRepository<Any, MomentsNotifySource.PageResult>() {
        private val source = MomentsNotifySource()

        override fun requestData(param: Any, callback: (MomentsNotifySource.PageResult) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            load(0, callback, errorCallback)
        }

        override fun loadMoreData(param: Any?, offset: Any?, callback: (MomentsNotifySource.PageResult) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            // A missing or non-Int offset falls back to 0, so a load-more then fetches the first
            // page again instead of failing.
            load(offset as? Int ?: 0, callback, errorCallback)
        }

        private fun load(offset: Int, callback: (MomentsNotifySource.PageResult) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            // A zero error code with a null result still goes to errorCallback, carrying that code
            // 0.
            source.load(offset) { errCode, result ->
                if (errCode != 0 || result == null) errorCallback(errCode, null) else callback(result)
            }
        }
    }
}
