package unnamed

/** An SDK event listener set through CommonService.setEventCallback. */
fun interface EventCallback : SDKEventCallback
