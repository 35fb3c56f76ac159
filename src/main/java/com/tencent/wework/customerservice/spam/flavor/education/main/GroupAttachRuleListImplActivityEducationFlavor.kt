/*
 * Supplies the education-specific behaviour of the rule list screen that
 * GroupAttachRuleListImplActivity hosts: title, header texts, empty-state texts and actions, query
 * parameters, rule loading and the list adapter. Most hooks first call resolveRole, which maps the
 * activity's conversation to one of three roles. They then choose strings, query type, callback
 * class or launch target by that role. The eduType given to the constructor feeds every group and
 * member name formatting and is passed on to the screens the companion helpers launch. resolveRole
 * reads activity.conversationItem on every call, so each hook follows whatever conversation the
 * activity holds at that moment.
 */
package com.tencent.wework.customerservice.spam.flavor.education.main

import android.view.View
import android.widget.TextView

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.flavor.education.main.adapter.EducationGroupAttachedListAdapter
import com.tencent.wework.customerservice.spam.main.RuleDataCell
import com.tencent.wework.customerservice.spam.main.RuleListViewModel
import com.tencent.wework.customerservice.spam.main.adapter.RuleListAdapter
import com.tencent.wework.customerservice.spam.main.entry.LaunchType
import com.tencent.wework.customerservice.spam.main.impl.GroupAttachRuleListImplActivity
import com.tencent.wework.customerservice.spam.utils.reportEvent
import com.tencent.wework.statistics.SS

import unnamed.CustomerServiceChecker
import unnamed.EduTypeNames
import unnamed.LaunchTypeChecker
import unnamed.RuleListFlavor
import unnamed.StringRes9

/**
 * eduType is a public property so the companion launch helpers can read it back from the flavor
 * instance they receive.
 */
class GroupAttachRuleListImplActivityEducationFlavor(val eduType: Int) : RuleListFlavor {
    override fun getTitle(): String {
        return WwUtil.getStringRes(StringRes9.EDUCATION_TITLE)
    }

    override fun getActionText(): String {
        return ""
    }

    override fun shouldHideAction(): Boolean {
        return false
    }

    override fun bindHeader(viewTitle: TextView, viewSubTitle: TextView) {
        viewTitle.text = WwUtil.getStringRes(StringRes9.EDUCATION_HEADER_TITLE)
        // The member name for eduType is formatted twice and passed as both arguments of
        // SUBTITLE_FORMAT.
        viewSubTitle.text = WwUtil.formatStringRes(StringRes9.SUBTITLE_FORMAT, EduTypeNames.formatMemberName(eduType), EduTypeNames.formatMemberName(eduType))

        // Binding the header also records the education entrance count event, so every call to
        // bindHeader reports once.
        reportEvent(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_ENTRANCE_EDU)
    }

    override fun bindEmptyView(context: GroupAttachRuleListImplActivity, emptyView: EmptyViewStub) {
        // Every role sets the top and bottom texts. Super admins get a top action that opens
        // enterprise rules, group admins get one that opens their own rules, and normal users get
        // the top button hidden instead of a listener.
        when (resolveRole(context)) {
            Role.ROLE_SUPER_ADMIN -> {
                emptyView.setText(EmptyViewStub.TOP, WwUtil.formatStringRes(StringRes9.EMPTY_RULE_FORMAT, EduTypeNames.formatGroupName(eduType)))
                emptyView.setText(EmptyViewStub.BOTTOM, WwUtil.getStringRes(StringRes9.EMPTY_ENTERPRISE_TEXT))
                emptyView.setActionListener(EmptyViewStub.TOP) { launchEnterpriseRules(context, flavor = this@GroupAttachRuleListImplActivityEducationFlavor, view = it) }
            }
            Role.ROLE_GROUP_ADMIN -> {
                emptyView.setText(EmptyViewStub.TOP, WwUtil.formatStringRes(StringRes9.EMPTY_GROUP_ADMIN_FORMAT, EduTypeNames.formatGroupName(eduType)))
                // When eduType is 1 the bottom line uses the enterprise text, and any other value
                // uses the mine text; the normal-role branch makes the same choice.
                emptyView.setText(EmptyViewStub.BOTTOM, WwUtil.getStringRes(if (eduType == 1) StringRes9.EMPTY_ENTERPRISE_TEXT else StringRes9.EMPTY_MINE_TEXT))
                emptyView.setActionListener(EmptyViewStub.TOP) { launchMineRules(context, flavor = this@GroupAttachRuleListImplActivityEducationFlavor, view = it) }
            }
            Role.ROLE_NORMAL -> {
                emptyView.setText(EmptyViewStub.TOP, WwUtil.formatStringRes(StringRes9.EMPTY_GROUP_ADMIN_FORMAT, EduTypeNames.formatGroupName(eduType)))
                emptyView.setText(EmptyViewStub.BOTTOM, WwUtil.getStringRes(if (eduType == 1) StringRes9.EMPTY_ENTERPRISE_TEXT else StringRes9.EMPTY_MINE_TEXT))
                emptyView.setButtonVisible(EmptyViewStub.TOP, false)
            }
        }
    }

    override fun getEmptyText(context: GroupAttachRuleListImplActivity): String {
        return WwUtil.formatStringRes(StringRes9.MEMBER_NAME_FORMAT, EduTypeNames.formatGroupName(eduType), EduTypeNames.formatMemberName(eduType))
    }

    override fun buildQueryParams(activity: GroupAttachRuleListImplActivity): RuleListViewModel.QueryParams {
        return when (resolveRole(activity)) {
            // Super admins query the super-admin rule type scoped to the conversation's remoteId,
            // which falls back to 0L if conversationItem reads as null here.
            Role.ROLE_SUPER_ADMIN -> RuleListViewModel.QueryParams(RuleType.TYPE_SUPER_ADMIN.id, remoteId = activity.conversationItem?.remoteId ?: 0L)
            // Group admins and normal users share one query, the type related to LaunchType.MINE,
            // with no remote id given.
            Role.ROLE_GROUP_ADMIN, Role.ROLE_NORMAL -> RuleListViewModel.QueryParams(LaunchType.MINE.relatedQueryType.id)
        }
    }

    override suspend fun loadRules(activity: GroupAttachRuleListImplActivity): List<RuleDataCell> {
        // Loading goes straight to the activity; no conversation or id checks happen in this
        // flavor.
        return activity.loadRuleDataCells()
    }

    /**
     * Between roles only the group-name format (the super-admin one or the general one) and the
     * callback class differ; each branch builds an EducationGroupAttachedListAdapter.
     */
    override fun createAdapter(context: GroupAttachRuleListImplActivity, rules: () -> LongArray): RuleListAdapter {
        return when (resolveRole(context)) {
            Role.ROLE_SUPER_ADMIN -> {
                val groupName = WwUtil.formatStringRes(StringRes9.GROUP_NAME_FORMAT_SUPER, EduTypeNames.formatGroupName(eduType))
                return EducationGroupAttachedListAdapter(groupName, SuperAdminRuleCallback(context, flavor = this@GroupAttachRuleListImplActivityEducationFlavor))
            }
            Role.ROLE_GROUP_ADMIN -> {
                val groupName = WwUtil.formatStringRes(StringRes9.GROUP_NAME_FORMAT, EduTypeNames.formatGroupName(eduType))
                return EducationGroupAttachedListAdapter(groupName, GroupAdminRuleCallback(context, flavor = this@GroupAttachRuleListImplActivityEducationFlavor))
            }
            Role.ROLE_NORMAL -> {
                val groupName = WwUtil.formatStringRes(StringRes9.GROUP_NAME_FORMAT, EduTypeNames.formatGroupName(eduType))
                return EducationGroupAttachedListAdapter(groupName, NormalRuleCallback(context, flavor = this@GroupAttachRuleListImplActivityEducationFlavor))
            }
        }
    }

    /**
     * 根据当前会话和管理员身份确定角色
     */
    fun resolveRole(activity: GroupAttachRuleListImplActivity): Role {
        // The checks run in order. A missing conversation yields ROLE_NORMAL, and a group
        // conversation yields ROLE_GROUP_ADMIN without consulting admin status. Only a non-group
        // conversation reaches isCurrentAdmin(); for example, a single chat opened by an admin
        // gives ROLE_SUPER_ADMIN.
        val conversation = activity.conversationItem
        if (conversation == null) {
            return Role.ROLE_NORMAL
        }
        return when {
            conversation.isGroup() -> Role.ROLE_GROUP_ADMIN
            CustomerServiceChecker.isCurrentAdmin() -> Role.ROLE_SUPER_ADMIN
            else -> Role.ROLE_NORMAL
        }
    }

    /**
     * The when expressions in bindEmptyView, buildQueryParams and createAdapter are exhaustive
     * over Role, so a new value needs a branch in each of them.
     */
    enum class Role {
        ROLE_SUPER_ADMIN,
        ROLE_GROUP_ADMIN,
        ROLE_NORMAL;
    }

    companion object {
        /**
         * Opens the rule list in ENTERPRISE launch mode and forwards the flavor's eduType.
         */
        private fun launchEnterpriseRules(context: GroupAttachRuleListImplActivity, flavor: GroupAttachRuleListImplActivityEducationFlavor, view: View) {
            LaunchTypeChecker.launch(context, LaunchType.ENTERPRISE, flavor.eduType)
        }

        /**
         * Opens the rule list in MINE launch mode and forwards the flavor's eduType.
         */
        private fun launchMineRules(context: GroupAttachRuleListImplActivity, flavor: GroupAttachRuleListImplActivityEducationFlavor, view: View) {
            LaunchTypeChecker.launch(context, LaunchType.MINE, flavor.eduType)
        }
    }
}
