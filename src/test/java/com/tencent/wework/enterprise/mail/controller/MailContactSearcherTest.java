/*
 * Seeds two contacts whose nick and email both contain "ali", runs one search, and appends every
 * batch the callback delivers to one list. After the main looper idles, the list must hold exactly
 * the two contacts, ordered by heat: Alina (9) before Alice (3).
 */
package com.tencent.wework.enterprise.mail.controller;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.MailService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;
import unnamed.MailContact;

/** A mail contact search finishes once both of its sources have answered, hottest contact first. */
@RunWith(RobolectricTestRunner.class)
public class MailContactSearcherTest {

    /**
     * Nick and email are stored as UTF-8 bytes. Heat is what orders the results, higher first.
     */
    private static void keep(long id, String nick, String email, long heat) {
        WwMail.ContactHeat contact = new WwMail.ContactHeat();
        contact.nick = nick.getBytes(StandardCharsets.UTF_8);
        contact.email = email.getBytes(StandardCharsets.UTF_8);
        contact.heat = heat;
        EngineStore.get().put(MailService.TABLE_CONTACT, id, contact);
    }

    @Test
    public void searchFinishesWithBothSourcesMerged() {
        TestAccounts.signIn(1001, 2001);
        keep(1, "Alice", "alice@mail.example", 3);
        keep(2, "Alina", "alina@mail.example", 9);
        List<MailContact> found = new ArrayList<>();
        // The callback's seq is ignored and every delivery is appended. A size of 2 therefore
        // means the two sources' answers arrive merged, with neither contact listed twice.
        new MailContactSearcher().search("ali", (seq, contacts) -> found.addAll(contacts));
        ShadowLooper.idleMainLooper();
        assertEquals(2, found.size());
        assertEquals("alina@mail.example", found.get(0).email);
        assertEquals("alice@mail.example", found.get(1).email);
    }
}
