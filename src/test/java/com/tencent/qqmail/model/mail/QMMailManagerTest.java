package com.tencent.qqmail.model.mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.model.qmdomain.MailRefContact;
import com.tencent.qqmail.model.qmdomain.MailStatus;
import com.tencent.qqmail.model.qmdomain.SearchInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QMMailManagerTest {

    private static Mail mail(long id, int account, String subject, String from, String to, boolean unread, long time) {
        MailInformation info = new MailInformation();
        info.setId(id);
        info.setAccountId(account);
        info.setFolderId(1);
        info.setSubject(subject);
        info.setFrom(new MailRefContact("Sender", from));
        info.setReceiverList(new ArrayList<>(List.of(new MailRefContact("To", to))));
        info.setDate(new Date(time));
        MailStatus status = new MailStatus();
        status.setUnread(unread);
        Mail mail = new Mail();
        mail.setInformation(info);
        mail.setStatus(status);
        return mail;
    }

    @Test
    public void searchMatchesTheAskedFieldsAccountAndUnreadNewestFirst() {
        QMMailManager manager = QMMailManager.sharedInstance();
        manager.saveMail(mail(1, 7, "Budget plan", "ann@corp.example", "bob@corp.example", false, 1000));
        manager.saveMail(mail(2, 7, "Lunch", "budget@corp.example", "bob@corp.example", true, 3000));
        manager.saveMail(mail(3, 8, "Budget review", "ann@corp.example", "cy@corp.example", true, 2000));

        SearchInfo subject = new SearchInfo(4);
        subject.keyword = "BUDGET";
        assertArrayEquals(new long[] {3, 1}, manager.getSearchMailIds(subject));

        SearchInfo anyField = new SearchInfo(1 | 2 | 4);
        anyField.keyword = "budget";
        anyField.accountId = 7;
        anyField.unread = true;
        assertArrayEquals(new long[] {2}, manager.getSearchMailIds(anyField));

        SearchInfo receiver = new SearchInfo(2);
        receiver.keyword = "cy@";
        assertEquals(3, manager.getMailFromMailIds(manager.getSearchMailIds(receiver)).get(0).getInformation().getId());
        assertTrue(manager.getMailListCursor(7, 1).getCount() == 2);
    }
}
