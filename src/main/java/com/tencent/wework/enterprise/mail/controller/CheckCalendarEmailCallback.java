package com.tencent.wework.enterprise.mail.controller;

/** Hears the check of a calendar mail address: the member found with it, and the mail to use. */
public interface CheckCalendarEmailCallback {
    void onCheckResult(String emailAddress, String corpUrl, String humanId, String userId, String email, boolean inMyDepartment);
}
