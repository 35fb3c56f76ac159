package unnamed

import stubs.engine.EngineStore

/** Sends a client command (an id and its serialized body) to the server through the engine, which keeps it in its "client_command" table. */
object ClientCommandSender {
    class Command(val cmdId: Int, val body: ByteArray)

    @JvmStatic
    fun sendCommand(cmdId: Int, body: ByteArray) {
        val store = EngineStore.get()
        store.put("client_command", store.nextId(), Command(cmdId, body))
    }
}
