package com.tencent.wework.contact.utils;

/** Whether a contact pick is under way (a screen asked for one and has not had its answer). */
public class ChooseContactUtil {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private volatile boolean choosing;

        public boolean isChoosingContact() {
            return choosing;
        }

        public void setChoosingContact(boolean choosing) {
            this.choosing = choosing;
        }
    }
}
