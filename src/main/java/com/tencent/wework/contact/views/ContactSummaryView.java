package com.tencent.wework.contact.views;

import unnamed.ContactSummaryInjector;

/** The contact summary view; its app-side hooks come through the injector given at start. */
public class ContactSummaryView {
    private static volatile ContactSummaryInjector injector;

    public static void setContactSummaryViewInjector(ContactSummaryInjector injector) {
        ContactSummaryView.injector = injector;
    }
}
