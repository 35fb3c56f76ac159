package com.tencent.qqmail.search;

import static org.junit.Assert.assertEquals;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.model.qmdomain.MailRefContact;
import com.tencent.qqmail.model.qmdomain.SearchInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mail searches of the mails kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {

    @Test
    public void aMailMatchingInSeveralFieldsIsFoundOnce() {
        MailInformation info = new MailInformation();
        info.setSubject("Budget review");
        info.setFrom(new MailRefContact("Budget desk", "budget@mail.example"));
        info.setReceiverList(new ArrayList<>(Arrays.asList(
                new MailRefContact("Budget team", "team@mail.example"), new MailRefContact("Budget office", "office@mail.example"))));
        Mail mail = new Mail();
        mail.setInformation(info);
        SearchInfo search = new SearchInfo(7);
        search.keyword = "Budget";

        assertEquals(Collections.singletonList(mail), SearchManager.INSTANCE.searchLocalMailList(search, Collections.singletonList(mail)));
    }
}
