package unnamed

/** A row of the members' moments records (a member's post or a corp task the members sent). */
abstract class RecordCell<T>(data: T) : ListCell<T>(data)
