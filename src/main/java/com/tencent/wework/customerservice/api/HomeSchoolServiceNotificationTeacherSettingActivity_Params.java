package com.tencent.wework.customerservice.api;

/** What the teacher setting page of home-school notifications is opened with. */
public class HomeSchoolServiceNotificationTeacherSettingActivity_Params {
    /** Hears the teachers set on the page. */
    public interface ResultListener {
    }
}
