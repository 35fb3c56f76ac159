package unnamed

/** Told, on the detail screen, that its event is about to be changed or deleted. */
interface CalendarOperationCallback : JsCallback
