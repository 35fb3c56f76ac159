package unnamed

/** The transport commands a session sends to a renderer; each answer arrives through its callback. */
interface RemoteControl {
    fun setUri(uri: String, title: String, callback: ResultCallback<Unit>)

    fun play(speed: String, callback: ResultCallback<Unit>)

    fun pause(callback: ResultCallback<Unit>)

    fun stop(callback: ResultCallback<Unit>)

    /** Ends the session; a control that holds nothing open has nothing to end. */
    fun cancel() {
    }
}
