package unnamed

/** A request for the rule creation page's list (it takes no filter). */
class ListParam
