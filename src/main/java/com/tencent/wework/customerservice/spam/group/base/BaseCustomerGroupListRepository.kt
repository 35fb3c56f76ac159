/*
 * Subclasses supply storage by list id. The suspend helpers read the current list, merge or remove
 * values, and write the whole list back. A list that was never stored reads as empty under its id.
 */
package com.tencent.wework.customerservice.spam.group.base

import com.tencent.wework.customerservice.spam.group.entity.CustomerGroupListSerializableData

/** Where a rule's customer-group list is kept: its keywords and group ids, by the rule's list id. */
abstract class BaseCustomerGroupListRepository {
    protected abstract fun read(listId: Long): CustomerGroupListSerializableData?

    protected abstract fun write(data: CustomerGroupListSerializableData)

    /**
     * The empty default is not stored until a later write.
     */
    suspend fun getSerializableData(listId: Long): CustomerGroupListSerializableData =
        read(listId) ?: CustomerGroupListSerializableData(listId)

    suspend fun updateData(data: CustomerGroupListSerializableData) = write(data)

    suspend fun addKeywords(ownerId: Int, listId: Long, keywords: String) {
        val data = getSerializableData(listId)
        // Keywords merge as trimmed, non-empty and distinct. For example, "a, b" plus "b,c" gives
        // "a,b,c".
        data.keywords = (data.keywords.split(',') + keywords.split(',')).map { it.trim() }.filter { it.isNotEmpty() }.distinct().joinToString(",")
        write(data)
    }

    suspend fun addRoomIds(ownerId: Int, listId: Long, roomIds: LongArray) {
        val data = getSerializableData(listId)
        // distinct keeps the first occurrence of each id, so existing ids stay ahead of new ones.
        data.roomIds = (data.roomIds + roomIds).distinct().toLongArray()
        write(data)
    }

    suspend fun deleteRoomIds(listId: Long, roomIds: Collection<Long>) {
        val data = getSerializableData(listId)
        // Every stored id found in roomIds is removed. Ids that are not stored are ignored, and
        // the list is written even if nothing changed.
        data.roomIds = data.roomIds.filter { it !in roomIds }.toLongArray()
        write(data)
    }
}
