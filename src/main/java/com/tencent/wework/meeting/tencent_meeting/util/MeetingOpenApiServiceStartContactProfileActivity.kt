/*
 * Maps a meeting participant's openid to a contact, opens that contact's profile screen and
 * settles defer with the outcome. The openid becomes user ids, then user records, and only the
 * first record is used from then on. Users flagged isOnlySaasUser must pass checkCloudServiceLogin
 * first. The contact service then chooses between the other-contact profile and the contact detail
 * screen, and the detail screen also receives the meeting id. Any exception shows a toast and
 * rejects defer.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.common.model.FriendAddType
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.ContactDetailActivity_Params
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.Contact
import unnamed.ContactServiceProvider
import unnamed.ContextHolder
import unnamed.DeferredResult
import unnamed.LogUtil
import unnamed.StringRes
import unnamed.ToastUtil
import unnamed.UserServiceProvider

internal suspend fun MeetingOpenApiService.startContactProfileActivity(openid: String, meetingId: Long, defer: DeferredResult<Any?, CgiError, Void?>) {
    try {
        // The first component of the query result is converted to a LongArray so it can be passed
        // to queryUsersByIds.
        val codes = this.queryUserIdsByOpenIds(arrayOf(openid), meetingId).first.toLongArray()
        val userInfo = this.queryUsersByIds(codes)

        // If no user record comes back, first() throws NoSuchElementException, which ends in the
        // catch with a toast and a rejection.
        if (userInfo.first().isOnlySaasUser) {
            LogUtil.debug("MeetingOpenApiService", "startContactProfileActivity is saas user, checkCloudServiceLogin")
            // A nonzero return means the login failed. The method rejects defer and returns without
            // opening a profile.
            if (checkCloudServiceLogin() != 0) {
                LogUtil.warn("MeetingOpenApiService", "startContactProfileActivity cloud service login failed")
                defer.reject(CgiError.makeExcept(-1, "cloud service login failed"))
                return@startContactProfileActivity
            }
        }

        val shouldJumpOtherContactProfile = ContactServiceProvider.get().shouldJumpOtherContactProfile(userInfo.first())
        if (shouldJumpOtherContactProfile) {
            // This branch builds and starts the intent with the current context from
            // ContextHolder, while the detail branch uses the application context.
            val intent = ContactServiceProvider.get().obtainIntent_OtherContactProfile(ContextHolder.instance.currentContext(), userInfo.first())
            WwUtil.startActivity(ContextHolder.instance.currentContext(), intent)

        } else {
            val fromPage = if (ContactServiceProvider.get().isFriendOrOtherContact(userInfo.first())) {
                3
            } else {
                5
            }
            // The meeting id travels inside operateExtraParam, so the detail screen opens with the
            // meeting it came from.
            val contactDetailActivityParams = ContactDetailActivity_Params().apply {
                this.fromPage = fromPage
                this.operateExtraParam = Contact.OperateExtraParam().apply {
                    meetingid = meetingId
                }
            }

            val intent = ContactServiceProvider.get().obtainIntent_ContactDetailActivity(
                WwUtil.appContext,
                userInfo.first(),
                contactDetailActivityParams,
                UserServiceProvider.get().getUserSceneType(userInfo.first()),
                FriendAddType(174),
                null,
                false
            )
            WwUtil.startActivity(WwUtil.appContext, intent)
        }
        // defer is resolved right after startActivity returns, without waiting for the screen to
        // be shown.
        defer.resolve(null)
    } catch (ex: Exception) {
        // The toast appears only on an exception; the failed-login path rejects defer without
        // showing one.
        ToastUtil.show(WwUtil.getString(StringRes.meeting_openapi_start_contact_profile_activity_fail))
        // The catch and the failed login path reject defer; an opened profile resolves it.
        defer.reject(CgiError.makeExcept(-1, ex.message))
    }
}
