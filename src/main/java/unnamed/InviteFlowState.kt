package unnamed

/**
 * Where the group page's WeChat invitation stands: idle, inviting (the invite was sent and its group opens on
 * return), or finishOnReturn (as inviting, and the page closes after).
 */
object InviteFlowState {
    const val idle = 0
    const val inviting = 1
    const val finishOnReturn = 2

    @JvmStatic
    var current = idle
}
