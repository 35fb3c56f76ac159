package com.tencent.wework.customerservice.spam.group.repo

import com.tencent.wework.customerservice.spam.group.base.BaseCustomerGroupListRepository
import com.tencent.wework.customerservice.spam.group.entity.CustomerGroupListSerializableData
import stubs.engine.EngineStore

/** The list of a rule not yet created: kept on its page only. */
class MemoryCustomerGroupListRepository : BaseCustomerGroupListRepository() {
    private val lists = HashMap<Long, CustomerGroupListSerializableData>()

    override fun read(listId: Long) = lists[listId]

    override fun write(data: CustomerGroupListSerializableData) {
        lists[data.listId] = data
    }
}

/** The lists of saved rules, as the server keeps them (here the engine's store). */
object NetworkCustomerGroupListRepository : BaseCustomerGroupListRepository() {
    private const val TABLE = "crm.antispam.rule.groups"

    override fun read(listId: Long): CustomerGroupListSerializableData? = EngineStore.get().find(TABLE, listId)

    override fun write(data: CustomerGroupListSerializableData) {
        EngineStore.get().put(TABLE, data.listId, data)
        EngineStore.get().notifyChanged(TABLE, data.listId)
    }
}
