/*
 * Ignores its Int input and switches the chain to a fresh agent config and tip refresh from
 * VidCgiManager.
 */
package com.tencent.qqmail.account.model

import com.tencent.qqmail.account.VidCgiManager
import unnamed.AccountRefresh

private object HandleFakeMailPushLambda : Function1<Int, AccountRefresh<out AgentConfigData>> {
    override fun invoke(it: Int): AccountRefresh<out AgentConfigData> {
        return VidCgiManager.instance.refreshAgentConfigAndTip()
    }
}
