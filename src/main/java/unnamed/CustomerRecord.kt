package unnamed

/** A customer record of the hand-over pages: the customer entry that the customer engine hands on. */
typealias CustomerRecord = ICustomerItem
