/*
 * Static helpers for the mail screens. They parse and compare addresses, answer account and
 * protocol checks, and load images for a mail body shown in a WebView. They also rewrite cid image
 * links to local files and collect, upload or download attachments. Nearly every lookup goes
 * through the current profile's service manager, so a logged-in profile is assumed. loadBodyImage
 * and loadInlineImage may be called off the main thread; they then post a task to the main thread
 * and wait up to 30 seconds, sharing the caller's loadingUrls set and pathByUrl map with that
 * task. isSameMail reports state 1 for same and 0 for not, and it, like isDifferentEmail, may call
 * back after it has already returned.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wecomponent.ServiceLocator;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.enterprise.mail.model.MailAuthHelper;
import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.wework.foundation.model.pb.WwCalendarDefines;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.callback.GetQQMailAliasesCallback;
import com.tencent.weworklocal.foundation.callback.IFtnUploadCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ISearchMailContactCallback;
import com.tencent.weworklocal.foundation.callback.ITransferAttachmentCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.MailService;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IMailObserver;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

public class MailUtil2 {
    /**
     * The match is greedy, so with two quoted runs in one string it spans from the first quote to
     * the last. stripQuotes then keeps everything between them, including the inner quotes.
     */
    public static final Pattern QUOTED_PATTERN = Pattern.compile("\".+\"");

    public static final Pattern STRICT_EMAIL_PATTERN = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$", Pattern.CASE_INSENSITIVE);
    /**
     * Same shape as STRICT_EMAIL_PATTERN but without anchors, so find() locates an address inside
     * longer text such as a display name with angle brackets.
     */
    public static final Pattern EMAIL_PATTERN = Pattern.compile("([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)");


    public static final Pattern IMG_FILE_PATTERN = Pattern.compile("<img(\\s.*?)src=\"(file://localhost)(.+?)(\")");
    /**
     * Group 1 is the quoted src value starting with cid:, up to its first closing quote. The
     * trailing lazy .*? matches nothing, so each match stops at that quote and the next find()
     * continues after it.
     */
    public static final Pattern CID_IMG_PATTERN = Pattern.compile("<img\\s.*?src\\s*=\\s*\"(cid:.+?)\".*?");

    public static String extractEmail(String value) {
        Matcher m = EMAIL_PATTERN.matcher(value);
        if (m.find()) {
            value = m.group(0);
        }
        return value;
    }

    public static String stripQuotes(String stringToStrip) {
        Matcher m = QUOTED_PATTERN.matcher(stringToStrip);
        if (m.find()) {
            String subStr = m.group(0);
            stringToStrip = subStr.substring(1, subStr.length() - 1);
        }

        return stringToStrip;
    }


    /**
     * Decides whether mailAddress1 is the same mailbox as mailAddress2. Identical strings count as
     * same; otherwise a uin is resolved for mailAddress2 and mailAddress1 is looked up among that
     * uin's cached aliases. Each path calls the optional callback with state 1 for same or 0 for
     * not. In one case the callback fires later, from a fresh alias fetch.
     */
    public static boolean isSameMail(String mailAddress1, String mailAddress2, final SslCallbackHolder.Callback callback) {
        MMail.d("MailUtil", "isSameMail", mailAddress1, mailAddress2, callback);

        // An empty address on either side is never the same; the callback gets 0.
        if (TextUtils.isEmpty(mailAddress1) || TextUtils.isEmpty(mailAddress2)) {
            if (callback != null) {
                callback.commonCallback(0, 0, 0, null, null);
            }
            return false;
        }

        if (TextUtils.equals(mailAddress1, mailAddress2)) {
            if (callback != null) {
                callback.commonCallback(1, 0, 0, null, null);
            }
            return true;
        }

        long foxmailUin = 0;
        try {
            // 1. 初始化为0，表示还没获取到 qq 号
            if (TextUtils.equals(mailAddress2, AccountManager3.get().getLoginUserInfo(null).email) && isCurrentUserQqMail()) {
                // 2. 更新到用户的 qq 号
                foxmailUin = Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().qqmailUin;
            }

            // 3. 如果当前用户还是没有 qq 号，那么从 mailAddress2 获取 qq 号
            if (foxmailUin <= 0) {
                // The lookup fills wloginSimpleInfo for mailAddress2. If _uin ends up 0 or below,
                // the alias comparison below is skipped.
                WloginSimpleInfo wloginSimpleInfo = new WloginSimpleInfo();

                Application.getInstance().GetWtloginHelper().GetBasicUserInfo(mailAddress2, wloginSimpleInfo);

                foxmailUin = wloginSimpleInfo._uin;
            }

        } catch (Throwable tr) {
            // Any failure is only logged. foxmailUin keeps whatever was last assigned, which is 0
            // if the first step threw.
            MMail.v("MailUtil", "isSameMail", mailAddress1, mailAddress2, tr);
        }


        // No uin, so plain string equality decides. Identical strings already returned above, so
        // this branch reports 0 and false.
        if (foxmailUin <= 0) {
            boolean same = TextUtils.equals(mailAddress1, mailAddress2);

            if (callback != null) {
                callback.commonCallback(same ? 1 : 0, 0, 0, null, null);
            }

            return same;
        }

        // mailAddress1 counts as the same mailbox when it equals any cached alias of that uin.
        String[] aliases = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().GetCachedQQMailAliases(foxmailUin);
        if (aliases != null && aliases.length > 0) {
            for (String alias : aliases) {
                if (TextUtils.equals(alias, mailAddress1)) {
                    if (callback != null) {
                        callback.commonCallback(1, 0, 0, null, null);
                    }
                    return true;
                }
            }

            // The cache has aliases but none matched. With a callback, a fresh alias list is
            // fetched and the callback reports whether mailAddress1 is in it. The method still
            // returns false, so synchronous callers only see the cached answer.
            if (callback != null) {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().GetQQMailAliases(foxmailUin, new GetQQMailAliasesCallback() {
                    @Override
                    public void onResult(int result, String[] aliases) {
                        boolean found = false;
                        if (aliases != null) {
                            for (String alias : aliases) {
                                if (TextUtils.equals(alias, mailAddress1)) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        callback.commonCallback(found ? 1 : 0, 0, 0, null, null);
                    }
                });
            }
            return false;
        }

        // The cached alias list is null or empty: fall back to string equality, which again gives
        // 0 and false here.
        boolean same = TextUtils.equals(mailAddress1, mailAddress2);

        if (callback != null) {
            callback.commonCallback(same ? 1 : 0, 0, 0, null, null);
        }

        return same;
    }

    /**
     * Pass-through to isSameMail with the same return value and callback behaviour.
     */
    public static boolean checkSameMail(String mailAddress1, String mailAddress2, SslCallbackHolder.Callback callback) {
        return isSameMail(mailAddress1, mailAddress2, callback);
    }

    /**
     * Reads the specialEmail flag of the default protocol info for the login user's email. The
     * login user info is dereferenced without a null check.
     */
    public static boolean isSpecialDefaultMail() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetDefaultProtocolInfo(AccountManager3.get().getLoginUserInfo(null).email).specialEmail;
    }

    /**
     * Serves a WebView image request for a mail body. pathByUrl is checked first; non-cid URLs go
     * to loadInlineImage; cid URLs are matched to an attachment of the mail's last info and loaded
     * by an ImageLoadTask. The result is a PNG-typed stream over the file that pathByUrl then maps
     * the URL to, or null.
     */
    public static WebResourceResponse loadBodyImage(String url, Map<String, String> headers, final Mail mail, final Runnable loaderRunnable, final HashSet<String> loadingUrls, final HashMap<String, String> pathByUrl) {

        MMail.d("MailUtil", "loadBodyImage", url);

        if (url == null) {
            return null;
        }

        // A URL already resolved to a local file is served straight from disk. A missing or
        // unreadable file gives null rather than a retry.
        final String path = pathByUrl.get(url);

        if (path != null) {
            try {
                return new WebResourceResponse("image/png", "UTF-8", new FileInputStream(path));
            } catch (Throwable tr) {
                return null;
            }
        }

        // "cid:" alone has length 4 and has no id, so it is handled like any non-cid URL.
        if (!(url.startsWith("cid:")) || url.length() < 5) {
            return loadInlineImage(url, headers, loaderRunnable, loadingUrls, pathByUrl);
        }

        // Without attachments in the last info, no cid can resolve.
        if (mail == null || mail.getLastInfo() == null || mail.getLastInfo().attachList == null || mail.getLastInfo().attachList.length <= 0) {
            return null;
        }


        // The text after "cid:" is compared byte by byte with each attachment's cid, using
        // String.getBytes() with the platform default charset.
        final String cid = url.substring(4);

        // A one-element array, so ImageLoadTask can share the index. When the loop breaks, pos[0]
        // is the matched attachment's index in attachList; for a match at the third entry it is 2.
        final int[] pos = new int[1];
        pos[0] = 0;

        WwMail.MailAttachment attachment = null;
        for (WwMail.MailAttachment iterAttachment : mail.getLastInfo().attachList) {
            if (Arrays.equals(iterAttachment.cid, cid.getBytes())) {
                attachment = iterAttachment;
                break;
            }
            pos[0]++;
        }

        if (attachment == null) {
            return null;
        }

        MMail.d("MailUtil", "loadBodyImage2", cid);

        // A fresh lock and condition per call, handed to the task so the waiting thread below can
        // be woken.
        final Lock lock = new ReentrantLock();
        final Condition cond = lock.newCondition();

        Runnable r = new ImageLoadTask(mail, pos, cid, pathByUrl, url, loadingUrls, loaderRunnable, lock, cond);

        // On the main thread the task runs inline. Posting and then waiting here would block the
        // very thread that must run the task.
        if (ThreadUtil.isMainThread()) {
            r.run();
        } else {
            // The lock is taken before posting. A task that locks the same lock to signal can only
            // do so once this thread is inside await, which releases the lock.
            lock.lock();
            ThreadUtil.runOnMainThread(r);
            try {
                // The timed-out flag and any interruption are ignored. After 30 seconds the method
                // goes on and reads pathByUrl, whatever the task has done.
                cond.await(30, TimeUnit.SECONDS);
            } catch (Throwable tr) {
            }
            lock.unlock();
        }

        MMail.d("MailUtil", "loadBodyImage3", url);

        // If no path was stored for the URL, FileInputStream gets null and throws; the catch turns
        // that into null.
        try {
            return new WebResourceResponse("image/png", "UTF-8", new FileInputStream(pathByUrl.get(url)));
        } catch (Throwable tr) {
            return null;
        }
    }

    /**
     * Loads an image that is not a cid attachment. It tries, in order: a path already stored in
     * pathByUrl, a local file when the URL does not start with http, the file cache, and finally
     * an InlineImageTask run on the main thread. The method then waits, as loadBodyImage does, and
     * serves what pathByUrl holds.
     */
    public static WebResourceResponse loadInlineImage(String url, Map<String, String> headers, Runnable loaderRunnable, HashSet<String> loadingUrls, HashMap<String, String> pathByUrl) {
        MMail.d("MailUtil", "loadInlineImage", url);

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String path = pathByUrl.get(url);

        if (path != null) {
            try {
                return new WebResourceResponse("image/png", "UTF-8", new FileInputStream(path));
            } catch (Throwable tr) {
                return null;
            }
        }

        // Anything not starting with http is treated as a local file path. A missing file gives
        // null without any download.
        if (!url.startsWith("http")) {
            try {
                if (FileUtil.isFileExists(url)) {
                    return new WebResourceResponse("image/png", "UTF-8", new FileInputStream(url));
                }
            } catch (Throwable tr) {
                MMail.d("MailUtil", "loadInlineImage", tr);
            }

            return null;
        }


        // The file cache is keyed by the URL itself. A hit is served without touching pathByUrl.
        path = FileCacheManager2.getInstance().getCachedFilePath(url, false);

        if (!TextUtils.isEmpty(path)) {
            try {
                return new WebResourceResponse("image/png", "UTF-8", new FileInputStream(path));
            } catch (Throwable tr) {
                return null;
            }
        }

        // Another call already started this URL, so this request gets no response instead of
        // starting a second download.
        if (loadingUrls.contains(url)) {
            return null;
        }

        // Marked before the task is created or posted, so a concurrent call for the same URL takes
        // the early return above.
        loadingUrls.add(url);

        final Lock lock = new ReentrantLock();
        final Condition cond = lock.newCondition();

        Runnable task = new InlineImageTask(loadingUrls, headers, url, pathByUrl, loaderRunnable, lock, cond);

        // Same main-thread rule as loadBodyImage: run inline here, otherwise post, then wait up to
        // 30 seconds with the lock taken first.
        if (ThreadUtil.isMainThread()) {
            task.run();
        } else {
            lock.lock();
            ThreadUtil.runOnMainThread(task);
            try {
                cond.await(30, TimeUnit.SECONDS);
            } catch (Throwable e) {
                MMail.log(4, "MailUtil", "loadInlineImage await", e);
            }
            lock.unlock();
        }

        // A null or missing path makes FileInputStream throw. The failure is logged at level 4 and
        // null is returned.
        try {
            return new WebResourceResponse("image/png", "UTF-8", new FileInputStream(pathByUrl.get(url)));
        } catch (Throwable e) {
            MMail.log(4, "MailUtil", "loadInlineImage FileInputStream", e);
        }

        return null;
    }


    /**
     * Returns true only when mail is enabled and isDifferentEmail finds the bound protocol address
     * the same as both the login email and the protocol email. The protocol address is "" when
     * binding has not succeeded or the lookup throws.
     */
    public static boolean isProtocolEmailMismatch() {
        String _protocolEmail = "";
        try {
            MailConfig.MailConfigInfo _mailProtocolInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolInfo();
            if (_mailProtocolInfo.bindSuccess) {
                _protocolEmail = _mailProtocolInfo.emailAddress;
            }
        } catch (Throwable tr) {
        }

        // isDifferentEmail is called with a null callback, so only its synchronous path runs.
        return (FeatureFlags.mailEnabled && !isDifferentEmail(_protocolEmail, null));
    }

    /**
     * True only when mail is enabled, a login user exists and isQqMailAddress accepts that user's
     * email.
     */
    public static boolean isCurrentUserQqMail() {
        UserInfoModel userInfo = ServiceLocator.service(IAccount.class).getLoginUserInfo();
        return FeatureFlags.mailEnabled && userInfo != null && isQqMailAddress(userInfo.email);
    }

    public static boolean isQqMailAddress(String address) {
        // The guest-login flag overrides both the cached type and the suffix checks.
        if (AppFlags.wxappForceGuestLogin) {
            return false;
        }

        // True when the department service caches type 2 for the address, or when the address ends
        // with one of the four listed domains.
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getCachedEmailType(address) == 2
                || (address != null && (address.endsWith("@qq.com") || address.endsWith("@rdgz.org") || address.endsWith("@vip.qq.com") || address.endsWith("@foxmail.com")));
    }

    /**
     * User info is refreshed before it is read. Corp mail accounts report the model's own pending
     * flag; every other account falls back to isProtocolEmailMismatch.
     */
    public static boolean isEmailBindPendingForUser() {
        MailAuthHelper.refreshUserInfo();
        UserInfoModel userInfo = AccountManager3.get().getLoginUserInfo();
        if (userInfo == null) {
            return false;
        }
        if (isCorpMailAccount()) {
            return userInfo.isEmailBindPending();
        }
        return isProtocolEmailMismatch();
    }

    public static boolean userHasEmail() {
        UserInfoModel userInfo = ServiceLocator.service(IAccount.class).getLoginUserInfo();
        return userInfo != null && userInfo.hasEmail();
    }

    /**
     * Requires all three: a login user, a corp mail address, and the model's bound flag.
     */
    public static boolean isEmailBoundUser() {
        UserInfoModel userInfo = ServiceLocator.service(IAccount.class).getLoginUserInfo();
        return userInfo != null && isCorpMailAccount() && userInfo.isEmailBound();
    }

    /**
     * The same shape as isCurrentUserQqMail, with isGmailAddress as the address test.
     */
    public static boolean isGmailAccount() {
        UserInfoModel userInfo = ServiceLocator.service(IAccount.class).getLoginUserInfo();
        return FeatureFlags.mailEnabled && userInfo != null && isGmailAddress(userInfo.email);
    }

    public static boolean isGmailAddress(String address) {
        // True when the cached email type is 4 or the address ends with the listed domain.
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getCachedEmailType(address) == 4
                || (address != null && address.endsWith("@gmail.com"));
    }

    public static boolean isCorpMailAccount() {
        UserInfoModel userInfo = ServiceLocator.service(IAccount.class).getLoginUserInfo();
        return userInfo != null && isCorpMailAddress(userInfo.email);
    }

    /**
     * The corp default address from the mail service counts only when it is non-empty. Otherwise
     * the cached email type must be 1.
     */
    public static boolean isCorpMailAddress(String email) {
        String corpDefaultMail = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetCorpDefaultMail();
        if (!TextUtils.isEmpty(corpDefaultMail) && TextUtils.equals(corpDefaultMail, email)) {
            return true;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getCachedEmailType(email) == 1;
    }

    /**
     * The same branching as isEmailBindPendingForUser. Corp accounts use isMailReady, and other
     * accounts use isProtocolEmailMismatch.
     */
    public static boolean isMailReadyForUser() {
        UserInfoModel userInfo = ServiceLocator.service(IAccount.class).getLoginUserInfo();
        MailAuthHelper.refreshUserInfo();
        if (userInfo == null) {
            return false;
        }
        if (isCorpMailAccount()) {
            return userInfo.isMailReady();
        }
        return isProtocolEmailMismatch();
    }

    /**
     * Returns true when email is not the same mailbox, per isSameMail, as either the login email
     * or the current protocol email. If reading the protocol email throws, it stays "", and
     * isSameMail treats "" as never the same. So once the login email matches, the result is true.
     */
    public static boolean isDifferentEmail(final String email, final SslCallbackHolder.Callback callback) {
        String protocolEmail = "";
        try {
            protocolEmail = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolInfo().emailAddress;
        } catch (Throwable e) {
        }

        // With a callback, the same two checks run as a chain that reports 1 for different and 0
        // for same. The method returns immediately with only the inverse of the first synchronous
        // comparison.
        if (callback != null) {
            final String protocolEmailCopy = protocolEmail;
            return !isSameMail(email, AccountManager3.get().getLoginUserInfo(null).email, new SslCallbackHolder.Callback() {
                @Override
                public void commonCallback(int state, int arg3, int type, String str, Object dataObj) {
                    // The login email already differs, so report 1 without checking the protocol
                    // email.
                    if (state == 0) {
                        callback.commonCallback(state == 0 ? 1 : 0, 0, 0, null, null);
                    } else {
                        // Matches the login email, so the protocol email decides. That callback's
                        // state is inverted so that 1 still means different.
                        checkSameMail(email, protocolEmailCopy, new SslCallbackHolder.Callback() {
                            @Override
                            public void commonCallback(int state, int arg3, int type, String str, Object dataObj) {
                                callback.commonCallback(state == 0 ? 1 : 0, 0, 0, null, null);
                            }
                        });
                    }
                }
            });
        }

        // The login email is checked first, so the protocol email is only compared when this check
        // passes.
        if (!isSameMail(email, AccountManager3.get().getLoginUserInfo(null).email, null)) {
            MMail.info("MailUtil", "isDifferntEmail", email + ", LoginUserInfo email: " + AccountManager3.get().getLoginUserInfo(null).email);
            return true;
        }

        if (!isSameMail(email, protocolEmail, null)) {
            MMail.info("MailUtil", "isDifferntEmail", email + ", proto: " + protocolEmail);
            return true;
        }
        return false;
    }

    /**
     * Opens a detail screen for a mail address. A directory user found by address opens the
     * contact detail. Otherwise the mail contacts are searched, and failing that a contact is
     * built from the target's name and email. Both lookups are asynchronous, so the screen opens
     * from inside the callbacks.
     */
    public static void openMailContact(final Context context, final MailContactInfo target) {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().SearchUserByMailAddress(target.email, 1, new IGetUserByIdCallback() {
            @Override
            public void onResult(final int state, final User[] arrUsers) {
                // Only the first user returned is used.
                if (arrUsers != null && arrUsers.length > 0) {
                    ContactNavigator.get().startContactDetailActivity(context, arrUsers[0]);
                } else {
                    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().SearchContactsByEmail(target.email, new ISearchMailContactCallback() {
                        @Override
                        public void onResult(int arg2, WwMail.Contact[] contacts) {
                            WwMail.Contact contact;
                            if (contacts != null && contacts.length > 0) {
                                contact = contacts[0];
                            } else {
                                // No stored mail contact, so a placeholder holds the name and
                                // email as default-charset bytes.
                                contact = new WwMail.Contact();
                                contact.nick = target.name.getBytes();
                                contact.emails = new byte[][]{target.email.getBytes()};
                            }
                            ContactNavigator.get().startMailContactDetailActivity(context, contact);
                        }
                    });

                }

            }
        });
    }

    /**
     * Counts entries that are non-null and whose type is not 1. Type 1 is the same type
     * replaceCidWithLocalFiles maps by cid. For example, types [1, 0, null, 2] give 2, and a null
     * or empty array gives 0.
     */
    public static int countNonInlineAttachments(WwMail.MailAttachment[] attachList) {
        int count = 0;
        if (attachList != null && attachList.length > 0) {
            for (WwMail.MailAttachment attachList1 : attachList) {
                if (attachList1 != null && attachList1.type != 1) {
                    count += 1;
                }
            }
        }
        return count;
    }

    public static boolean isCalendarValid(WwCalendarDefines.Calendar cal) {
        if (cal == null) {
            MMail.d("MailUtil", "isCalenderValid null");
            return false;
        }

        // Only when both times are 0 is the calendar rejected. A calendar with just one of the two
        // set passes.
        if (cal.startTime == 0 && cal.endTime == 0) {
            MMail.d("MailUtil", "isCalenderValid invalid");
            return false;
        }
        return true;
    }

    public static class CidReplacement {
        public String cid;
        public String replacement;
        public int start;
        public int end;
    }

    /**
     * Each of these three compares the mail service's protocol type with one fixed value.
     */
    public static boolean isProtocolType1() {
        return 1 == Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolType();
    }

    public static boolean isProtocolType3() {
        return 3 == Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolType();
    }

    public static boolean isProtocolType4() {
        return 4 == Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolType();
    }

    /**
     * find() on an anchored pattern requires the whole input to be an address. A null input
     * throws.
     */
    public static boolean isValidEmail(String input) {
        Matcher m = STRICT_EMAIL_PATTERN.matcher(input);

        return m.find();
    }

    /**
     * The sender address is parsed out of fromAddr. Any failure, including a null tips, gives "".
     */
    public static String getNewMailSenderEmail(WwMail.NewMailTips tips) {
        try {
            return MailApiProvider.get().parseEmail(StringUtil.bytesToString(tips.fromAddr));
        } catch (Throwable tr) {
            return "";
        }
    }

    /**
     * Decodes senderName from bytes. A null tips or any other failure gives "".
     */
    public static CharSequence getNewMailSenderName(WwMail.NewMailTips tips) {
        try {
            return StringUtil.bytesToString(tips.senderName);
        } catch (Throwable tr) {
            return "";
        }
    }

    /**
     * Same fallback as the sender name: "" on any failure.
     */
    public static CharSequence getNewMailSubject(WwMail.NewMailTips tips) {
        try {
            return StringUtil.bytesToString(tips.subject);
        } catch (Throwable tr) {
            return "";
        }
    }

    /**
     * Adds a favorite item that points at an attachment already held by the mail service. It is
     * built from the attachment's own id and size plus the local path, then confirmed with a
     * success toast.
     */
    public static void saveAttachmentToFavorite(Activity activity, WwMail.MailAttachment attachment, String path) {
        // Without an attachment id there is nothing to reference, so it returns with no item and
        // no toast.
        if (attachment.attachId == null || attachment.attachId.length <= 0) {
            return;
        }

        IMsgItem favoriteItem = MessageHelper.get().initMsgItem();
        favoriteItem.setSenderId(AccountManager3.get().getLoginUserId());
        // The send time is in whole seconds since the epoch, cast to int.
        favoriteItem.setSendTime((int) ((System.currentTimeMillis()) / 1000));
        // Content type 8 marks this direct form. uploadAttachmentToFtn uses 20 for its uploaded
        // form.
        favoriteItem.setContentType(8);

        WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
        fileMessage.url = path.getBytes();
        fileMessage.fileName = attachment.name;
        fileMessage.fileId = attachment.attachId;
        // The size comes from the attachment record, not from the file on disk.
        long fileSize = attachment.attachSize;
        MMail.info("MailUtil", "FileMsgSizeAssigned", "CollectAttachmentDirectly size", fileSize);

        fileMessage.size = fileSize;

        favoriteItem.setFileContent(fileMessage);

        ChatBriefHelper.get().addSingleFavoriteItem(favoriteItem, activity);

        ToastUtil.showResToast(StringIds.collect_success, 3);
    }

    /**
     * Re-encodes image bytes as PNG. Null input returns null, and bytes that do not decode also
     * give null, so a non-null result is always freshly encoded.
     */
    public static byte[] compressToPng(byte[] data) {
        if (data != null) {
            Bitmap bmp = null;

            // 2048.0F is passed straight to the decoder. A null bitmap means the bytes were not a
            // decodable image.
            bmp = ImageUtils.decodeBitmapFromBytes(data, 2048.0F, null);

            if (bmp != null) {
                // The bitmap is recycled once encoded, since only the bytes are returned.
                data = ImageUtils.compressBitmapToBytes(Bitmap.CompressFormat.PNG, bmp, 85);
                bmp.recycle();
            } else {
                data = null;
            }
        }
        return data;
    }

    public static String replaceCidWithLocalFiles(String html, WwMail.MailAttachment[] attachments, HashMap<String, String> mailAttachsPath) {

        if (!TextUtils.isEmpty(html) && attachments != null && attachments.length > 0) {
            MailService mailService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();

            HashMap<String, String> cidPathMap = new HashMap<String, String>();

            {
                for (WwMail.MailAttachment attachment : attachments) {
                    // The cid map is keyed as "cid:" + cid, so it can be looked up with the
                    // regex's group 1 directly. If two attachments share a cid, the later one
                    // wins.
                    if (attachment != null && attachment.type == 1 && attachment.downloadState == 4) {
                        String cid = StringUtil.bytesToString(attachment.cid);

                        if (!TextUtils.isEmpty(cid)) {
                            String iterPath = mailService.GetMailAttachmentSavePath(attachment);

                            // Only existing files are substituted. A missing file leaves the cid
                            // link as it is.
                            if (FileUtil.isFileExists(iterPath)) {
                                cidPathMap.put("cid:" + cid, iterPath);
                            }

                            // Recorded even when the file does not exist yet, keyed by save path.
                            if (mailAttachsPath != null) {
                                mailAttachsPath.put(iterPath, StringUtil.bytesToString(attachment.attachId));
                            }
                        }
                    }
                }
            }

            if (cidPathMap.size() > 0) {
                Matcher m = CID_IMG_PATTERN.matcher(html);

                List<CidReplacement> list = new ArrayList<>();

                CidReplacement cidReplacement;
                while (m.find()) {
                    // A cid that none of the collected attachments has gives null, and its tag
                    // stays unchanged.
                    String replacement = cidPathMap.get(m.group(1));

                    if (!TextUtils.isEmpty(replacement)) {
                        cidReplacement = new CidReplacement();

                        cidReplacement.cid = m.group(1);
                        cidReplacement.replacement = "file://localhost" + replacement;
                        cidReplacement.start = m.start(1);
                        cidReplacement.end = m.end(1);

                        list.add(cidReplacement);
                    }
                }

                // Edits go in from the last match backward. Replacing an earlier span changes the
                // length before later offsets, which would shift them.
                if (list.size() > 0) {
                    StringBuilder sb = new StringBuilder(html);

                    // replace from the end so earlier offsets stay valid
                    for (int i = list.size() - 1; i >= 0; i--) {
                        sb.replace(list.get(i).start, list.get(i).end, list.get(i).replacement);
                    }

                    html = sb.toString();
                }
            }
        }
        return html;
    }


    /**
     * Takes a raw Map and delegates, so callers with untyped header maps reach fetchAndCacheImage.
     */
    public static void downloadImage(String cacheId, String urlPath, Map headers) {
        fetchAndCacheImage(cacheId, urlPath, headers);
    }

    /**
     * Downloads an image, re-encodes it as PNG, and stores it in the file cache under cacheId.
     * Failures are logged and swallowed, and the pooled HTTP helper is released in every case.
     */
    public static void fetchAndCacheImage(String cacheId, String urlPath, Map<String, String> headers) {
        HttpUtil httpUtil = null;
        byte[] data = null;

        try {
            // A helper is taken from the pool per URL. With none available, the method returns
            // before any request, and the finally block still runs.
            httpUtil = HttpUtilPool.getInstance().acquire(urlPath);
            if (httpUtil == null) {
                MMail.v("MailUtil", "downloadImage httpUtil is null url: ", urlPath);
                return;
            }

            long start = System.currentTimeMillis();

            // Sends the request with the given headers and the two timeout values.
            httpUtil.request(null, headers, 10000, 30000, true);

            int respCode = httpUtil.getResponseCode();

            // Only status 200 is stored. Other codes are just logged below.
            if (respCode == 200) {
                data = compressToPng(httpUtil.getResponseData());

                if (data != null && data.length > 0) {
                    MMail.d("NETFLOW", "NETFLOW MailUtil download length :", data.length);
                    String fileName = FileCacheManager2.getInstance().getFileStore().buildFilePath(FileCacheManager2.getInstance().getCacheKey(cacheId, 3, false));

                    // The file is registered with the cache only after the first write succeeds,
                    // so a failed write leaves no cache entry.
                    if (FileUtil.writeBytes(fileName, data)) {
                        FileCacheManager2.getInstance().registerCacheFile(fileName, cacheId, false);
                        FileUtil.writeBytes(fileName, data);
                    }
                }
            }

            try {
                MMail.v("MailUtil", "ImageCache Http DownloadPhoto flow:", data == null ? 0 : data.length, " respCode: ", respCode);
            } catch (Exception e) {
            }

        } catch (Throwable tr) {
            MMail.v("MailUtil", "ImageCache Http DownloadPhoto: ", tr);
        } finally {
            // Runs on every exit, including the early return and exceptions, so the helper goes
            // back to the pool.
            HttpUtilPool.getInstance().release(httpUtil);
        }
    }



    /**
     * Adds attachment index of the mail to favorites. Accounts that are neither
     * isCurrentUserQqMail nor corp mail upload the local file first. An attachment with an id is
     * referenced directly. One without an id is first transferred by the mail service, then
     * referenced.
     */
    public static void downloadOrCollectAttachment(final Activity mActivity,
                                                   final Mail mail,
                                                   final int index) {

        if (!isCurrentUserQqMail() && !isCorpMailAccount()) {
            uploadAttachmentToFtn(mActivity, mail, index);
            return;
        }

        final WwMail.MailAttachment attachment = mail.getInfo().attachList[index];

        // An existing attachment id can be referenced as is, with no transfer or progress dialog.
        if (attachment.attachId != null && attachment.attachId.length > 0) {
            collectAttachmentDirectly(mActivity, attachment, Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(attachment));
        } else {
            // The progress dialog is dismissed in the transfer callback before the result is
            // checked, so it closes on both success and failure.
            DialogHelper.showProgress(mActivity, WwUtil.getStringRes(StringIds.attachment_transferring));

            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().TransferAttachment(2, mail, index, new ITransferAttachmentCallback() {
                @Override
                public void onResult(int code, String filePath, String errMsg) {
                    DialogHelper.dismissProgress(mActivity);

                    if (code != 0 || StringUtil.isEmpty(filePath)) {
                        ToastUtil.showIconToast(WwUtil.getStringRes(StringIds.collect_failed), DrawableIds.toast_failed_icon);
                        return;
                    }

                    // The attachment is re-read from mail.requestInfo() instead of using the
                    // earlier reference. If it still has no id, saveAttachmentToFavorite returns
                    // without saving.
                    final WwMail.MailAttachment attachment = mail.requestInfo().attachList[index];

                    final String path = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(attachment);

                    collectAttachmentDirectly(mActivity, attachment, path);
                }
            });
        }
    }

    public static void collectAttachmentDirectly(Activity mActivity, final WwMail.MailAttachment attachment, String path) {
        saveAttachmentToFavorite(mActivity, attachment, path);
    }

    /**
     * Uploads the attachment's local file and saves a favorite pointing at the upload. A
     * cancellable progress dialog is shown meanwhile, and the favorite carries the returned token,
     * key and md5.
     */
    public static void uploadAttachmentToFtn(final Activity mActivity, final Mail mail, final int index) {
        final WwMail.MailAttachment attachment = mail.getInfo().attachList[index];

        final String path = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(attachment);

        MMail.d("MailUtil", "collectMailAttachByFtn", index, attachment.downloadState, path);

        // The file must already be on disk. Nothing here downloads it first.
        if (!FileUtil.isFileExists(path)) {
            ToastUtil.showIconToast(WwUtil.getStringRes(StringIds.collect_failed), DrawableIds.toast_failed_icon);
            return;
        }

        // Shared by the cancel listener and the upload callback, so a failure caused by the user's
        // own cancel shows no error toast.
        final boolean[] stopped = new boolean[1];
        stopped[0] = false;

        final Dialog progressDialog = createMailDialog(mActivity, WwUtil.getStringRes(StringIds.attachment_uploading), null, WwUtil.getStringRes(StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopped[0] = true;

                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().FtnStopUploadFile(path);
            }
        });

        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().FtnUploadFileOnPath(true, path,
                new IFtnUploadCallback() {
                    @Override
                    public void onResult(int result, String fileToken, byte[] aesKey, String md5) {
                        MMail.d("MailUtil", "collectMailAttachByFtn onResult", index, result, fileToken, aesKey != null ? aesKey.length : 0, md5);

                        // createMailDialog returns null for a null context, and a dialog may
                        // already be gone. The catch covers both.
                        try {
                            progressDialog.dismiss();
                        } catch (Throwable tr) {
                            // do nothing
                        }

                        if (result != 0) {
                            if (!stopped[0]) {
                                ToastUtil.showIconToast(WwUtil.getStringRes(StringIds.collect_failed), DrawableIds.toast_failed_icon);
                            }
                            return;
                        }

                        IMsgItem favoriteItem = MessageHelper.get().initMsgItem();
                        favoriteItem.setSenderId(AccountManager3.get().getLoginUserId());
                        favoriteItem.setSendTime((int) ((System.currentTimeMillis()) / 1000));
                        favoriteItem.setContentType(20);

                        WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
                        fileMessage.url = path.getBytes();
                        fileMessage.fileName = attachment.name;
                        // Stores the upload's token as the file id, unlike the direct path that
                        // stores the attachment id. fileToken and md5 are dereferenced without
                        // null checks.
                        fileMessage.fileId = fileToken.getBytes();
                        fileMessage.aesKey = aesKey;
                        // The size is measured from the local file.
                        long fileSize = FileUtil.getFileSize(path);
                        MMail.info("MailUtil", "FileMsgSizeAssigned", "collectMailAttachByFtn onResult size", fileSize);

                        fileMessage.size = fileSize;
                        fileMessage.md5 = md5.getBytes();

                        favoriteItem.setFileContent(fileMessage);
                        ChatBriefHelper.get().addSingleFavoriteItem(favoriteItem, mActivity);

                        ToastUtil.showResToast(StringIds.collect_success, 3);
                    }
                }, null);
    }

    /**
     * Makes sure attachment index is downloaded. If it is already in state 4 and on disk, the
     * callback gets 1 at once. Otherwise a cancellable dialog is shown, an AttachmentObserver is
     * attached, and loading starts, with further reporting left to that observer.
     */
    public static void downloadMailAttach(final Activity mActivity, final Mail mail, final int index, final SslCallbackHolder.Callback callback) {
        final WwMail.MailAttachment attachment = mail.getInfo().attachList[index];

        final String path = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(mail.getInfo().attachList[index]);

        MMail.d("MailUtil", "downloadMailAttach", index, attachment.downloadState, path);

        // Both the state and the file are checked. A file that is missing despite state 4 is
        // downloaded again.
        if (attachment.downloadState == 4 && FileUtil.isFileExists(path)) {
            if (callback != null) {
                callback.commonCallback(1, 0, 0, null, null);
            }
            return;
        }

        // Cancel asks the mail service to stop loading this index. Closing the dialog is left to
        // createMailDialog.
        final Dialog progressDialog = createMailDialog(mActivity, WwUtil.getStringRes(StringIds.attachment_downloading), null, WwUtil.getStringRes(StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().StopDownloadingAttachment(index, mail, null);
            }
        });

        // A one-element array, so the observer can be handed a reference to itself.
        final IMailObserver ob[] = new IMailObserver[1];

         ob[0] = new AttachmentObserver(index, attachment, progressDialog, callback, ob, mActivity);

        // Attached before loading starts, so updates from LoadMailAttachment reach it.
        mail.AddObserver(ob[0]);

        // Kept in the static set so the observer stays strongly reachable while the download runs.
        observerSet.add(ob[0]);

        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().LoadMailAttachment(index, mail);
    }

    /**
     * Builds and shows a dialog from the mail_dialog layout. A button whose label is empty is
     * hidden. Returns null only when context is null; otherwise it returns the dialog even if
     * show() failed.
     */
    public static Dialog createMailDialog(Context context, String title, String int_btn, String cancel_btn, DialogInterface.OnClickListener listener) {
        if (context == null) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.mail_dialog, null);

        TextView titleTxt = contentView.findViewById(ViewIds.dialog_title);

        titleTxt.setText(title);

        // int_btn is the confirm label. When it is empty, the confirm button is hidden but stays
        // in the layout.
        if (!TextUtils.isEmpty(int_btn)) {
            TextView int_btn_txt = contentView.findViewById(ViewIds.dialog_confirm_button);
            int_btn_txt.setText(int_btn);
        } else {
            contentView.findViewById(ViewIds.dialog_confirm_button).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancel_btn)) {
            TextView cancel_btn_txt = contentView.findViewById(ViewIds.dialog_cancel_button);
            cancel_btn_txt.setText(cancel_btn);
        } else {
            contentView.findViewById(ViewIds.dialog_cancel_button).setVisibility(View.GONE);
        }

        final Dialog dialog = new Dialog(context, StyleIds.mail_dialog_theme);

        // Touching outside does not dismiss it, so the buttons are the only way out.
        dialog.setCanceledOnTouchOutside(false);

        // With no listener, the buttons get no click handlers and the dialog does not dismiss
        // itself.
        if (listener != null) {
            contentView.findViewById(ViewIds.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. The
                    // listener runs before the dialog is dismissed.
                    listener.onClick(dialog, -1);

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            });

            contentView.findViewById(ViewIds.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the confirm path, this dismiss is not wrapped in a try.
                    listener.onClick(dialog, -2);
                    dialog.dismiss();
                }
            });
        }

        // -2 for both dimensions is WRAP_CONTENT.
        dialog.setContentView(contentView, new RelativeLayout.LayoutParams(-2, -2));

        // A failed show() is ignored, for example when the context can no longer host a window.
        try {
            dialog.show();
        } catch (Exception e) {
        }

        return dialog;
    }

    /**
     * Returns the live static set as a raw type, not a copy.
     */
    public static HashSet getObserverSet() {
        return observerSet;
    }

    /**
     * Holds the observers added by downloadMailAttach. It is static and public, so entries outlive
     * the screen that added them.
     */
    public static HashSet<IMailObserver> observerSet = new HashSet<>();


    /** A QQ mail address signs in through the QQ sign-in (wtlogin) rather than its mail server. */
    public static boolean isWtloginMail(String address) {
        // Also returns false whenever wxappForceGuestLogin is set, because isQqMailAddress checks
        // that flag first.
        return isQqMailAddress(address);
    }

    /** The server told that this address signs in as another one (cached email type 3). */
    public static boolean isXiansuoMail(String address) {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getCachedEmailType(address) == 3;
    }
}
