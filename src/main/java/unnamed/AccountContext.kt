package unnamed

import stubs.engine.EngineStore

/** The signed-in account: its vid and corp. */
class AccountContext(val vid: Long, val corpId: Long) {
    companion object {
        @JvmStatic
        fun current() = AccountContext(EngineStore.get().accountVid(), EngineStore.get().accountCorpId())
    }
}
