package unnamed

/** A row of an action sheet: its text and the action it stands for. */
class ActionItem(val text: String, val actionId: Int)
