package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel

/** One answer of an easy list's view model, as the lists that may drop it see it. */
typealias EasyDataResp<R> = EasyViewModel.Result<R>
