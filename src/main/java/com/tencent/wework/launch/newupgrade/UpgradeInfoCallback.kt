package com.tencent.wework.launch.newupgrade

import com.tencent.wework.foundation.model.pb.Upgrade
import com.tencent.weworklocal.foundation.callback.IUpgradeCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Hands the engine's upgrade answer to the waiting check; a second answer is dropped. */
class UpgradeInfoCallback(private val continuation: Continuation<Upgrade.UpGradeInfoRsp?>) : IUpgradeCallback {
    private val answered = AtomicBoolean(false)

    override fun onUpgrade(upGradeInfoRsp: Upgrade.UpGradeInfoRsp?) {
        if (answered.compareAndSet(false, true)) {
            continuation.resume(upGradeInfoRsp)
        }
    }
}
