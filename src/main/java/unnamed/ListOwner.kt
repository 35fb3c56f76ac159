package unnamed

import com.tencent.wework.customerservice.spam.group.base.BaseCustomerGroupListRepository

/** A screen that owns a rule's customer-group list, and where that list is kept. */
interface ListOwner {
    fun getCustomerGroupRepository(): BaseCustomerGroupListRepository

    fun provideRepository(): BaseCustomerGroupListRepository = getCustomerGroupRepository()

    /** A group of the list was tapped. */
    fun onRoomClicked(data: RoomItem) {}

    /** The list's add row was tapped. */
    fun onAddClicked() {}

    /** A group of the list was (un)selected. */
    fun onCellSelectionChanged() {}
}
