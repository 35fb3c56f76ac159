package com.tencent.wework.customerservice.spam.group.view

import com.tencent.wework.customerservice.spam.group.base.BaseCustomerGroupListFragment
import com.tencent.wework.customerservice.spam.group.base.BaseCustomerGroupListRepository
import com.tencent.wework.customerservice.spam.group.entity.CustomerGroupListSerializableData
import com.tencent.wework.customerservice.spam.group.repo.MemoryCustomerGroupListRepository
import com.tencent.wework.customerservice.spam.group.repo.NetworkCustomerGroupListRepository
import kotlinx.coroutines.runBlocking

/** The customer groups of a rule being created: kept on the page, starting from what the rule page handed on. */
class CustomerGroupListFragmentForCreation : BaseCustomerGroupListFragment() {
    private val repository by lazy {
        MemoryCustomerGroupListRepository().also { repo ->
            arguments?.getParcelable<CustomerGroupListSerializableData>("intent_room_list_data")?.let { runBlocking { repo.updateData(it) } }
        }
    }

    override fun getCustomerGroupRepository(): BaseCustomerGroupListRepository = repository
}

/** The customer groups of a saved rule. */
class CustomerGroupListFragmentForEdition : BaseCustomerGroupListFragment() {
    override fun getCustomerGroupRepository(): BaseCustomerGroupListRepository = NetworkCustomerGroupListRepository
}
