package com.tencent.wework.customerservice.spam.flavor.education.main.adapter

import com.tencent.wework.customerservice.spam.main.adapter.GroupAttachedListAdapter

/** An education group's attached rules, under the name its groups go by. */
class EducationGroupAttachedListAdapter(val groupName: String, callback: RuleCallback) : GroupAttachedListAdapter(callback)
