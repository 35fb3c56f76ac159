package unnamed

/** Told of the calendar's reminder dialog by the callers that show it. */
interface ShowDialogCallback
