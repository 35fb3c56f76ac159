package unnamed

/** A customer record of the hand-over pages, as the customer engine hands it on. */
typealias CustomerRecord = CustomerRelationRecord
