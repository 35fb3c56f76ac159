/*
 * Checks two search paths. The local search runs over given mails and is fed one mail that matches
 * the keyword in its subject, its sender and both receivers. The remote search goes through a stub
 * mail CGI server after a password login. Remote searches are RxJava observables turned into
 * TestObservers. The local waitFor idles the main looper while it polls, so callbacks posted there
 * can run.
 */
package com.tencent.qqmail.search;

import static org.junit.Assert.assertEquals;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.model.qmdomain.MailRefContact;
import com.tencent.qqmail.model.qmdomain.SearchInfo;
import com.tencent.qqmail.search.viewholder.SearchMailTag;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.mailplugin.MailPluginManager;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.mail.MailCgiServer;
import unnamed.SearchResult;

/** Mail searches: the mails kept on the device, and the server's search of the signed-in mail account. */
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

        // Four fields match the keyword, yet the result must list the mail only once.
        assertEquals(Collections.singletonList(mail), SearchManager.INSTANCE.searchLocalMailList(search, Collections.singletonList(mail)));
    }

    @Test
    public void anEarlierRemoteSearchGetsNoMailsOfALaterOne() throws Exception {
        TestAccounts.signIn(1001, 2001);
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("tester@mail.example", "Test5678");
        // Both mails are dated relative to now, one minute and one hour back.
        long now = System.currentTimeMillis();
        server.addMail("tester@mail.example", "m1", "Budget review", "Carol", "carol@mail.example", now - 60_000, "See the sheet");
        server.addMail("tester@mail.example", "m2", "Team lunch", "Dave", "dave@mail.example", now - 3_600_000, "Noon?");
        Robolectric.buildActivity(WwMainActivity.class).setup();
        // Starts at 1 so the wait cannot pass before the login callback stores its code.
        AtomicInteger code = new AtomicInteger(1);
        MailPluginManager.loginWithPassword("tester@mail.example", "Test5678", r -> {
            code.set(r.getCode());
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> code.get() == 0);

        TestObserver<SearchManager.RemoteSearchResult> budget = search("budget");
        waitFor(() -> budget.valueCount() == 1);
        // The second search starts only after the first has delivered its value.
        TestObserver<SearchManager.RemoteSearchResult> lunch = search("lunch");
        waitFor(() -> lunch.valueCount() == 1);

        // The earlier search still has one value after the later search, and that value holds only
        // the budget mail.
        assertEquals(1, budget.valueCount());
        assertEquals(1, budget.values().get(0).getList().size());
        assertEquals("Budget review", budget.values().get(0).getList().get(0).getInformation().getSubject());
    }

    private static TestObserver<SearchManager.RemoteSearchResult> search(String keyword) {
        // Each call builds fresh search info for the keyword with the ALL tag; test() subscribes
        // at once.
        return SearchManager.INSTANCE.searchRemoteMailObservable(new ArrayList<>(), null,
                SearchResult.Companion.buildSearchInfo(keyword, "", SearchMailTag.ALL, 0, 0)).test();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 30 seconds. Each round idles the main looper so work posted to it runs,
        // then sleeps 20 ms to let background threads progress.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A timeout fails the test here rather than returning quietly.
        assertEquals(true, done.getAsBoolean());
    }
}
