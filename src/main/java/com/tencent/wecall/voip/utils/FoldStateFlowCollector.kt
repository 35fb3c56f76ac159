package com.tencent.wecall.voip.utils

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger3
import unnamed.PageCache

/** Hands each posture of the fold to PhoneHoverUtil: half opened with a horizontal hinge is hover. */
class FoldStateFlowCollector : FlowCollector<PageCache.WindowLayout> {
    override suspend fun emit(value: PageCache.WindowLayout) {
        Logger3.info("PhoneHoverUtil", "fold state", value.halfOpened, value.verticalHinge)
        PhoneHoverUtil.onFoldStateChanged(value.halfOpened && !value.verticalHinge)
    }
}
