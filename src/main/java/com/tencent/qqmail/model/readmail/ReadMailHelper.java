package com.tencent.qqmail.model.readmail;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailContent;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.model.qmdomain.MailRefContact;
import com.tencent.qqmail.model.qmdomain.MailStatus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Mail files (EML): a mail written out as one, and one read back as a mail. */
public final class ReadMailHelper {

    public interface EmlCallback {
        void onCreated(String emlPath);
    }

    private static final String DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss Z";

    private ReadMailHelper() {
    }

    /**
     * Writes the mail (its subject, sender, date, Message-ID and text) as an EML file in the folder, named after its
     * subject; the callback hears the file's path, or "" when it could not be written.
     */
    public static void createEmlFromMail(boolean overwrite, String dir, Mail mail, EmlCallback callback) {
        MailInformation info = mail.getInformation();
        String name = info.getSubject() == null || info.getSubject().isEmpty() ? String.valueOf(info.getId()) : info.getSubject();
        File file = new File(dir, unnamed.AppConfig2.getValidFileName(name) + ".eml");
        StringBuilder eml = new StringBuilder();
        if (info.getMessageId() != null) {
            eml.append("Message-ID: ").append(info.getMessageId()).append("\r\n");
        }
        MailRefContact from = info.getFrom();
        if (from != null) {
            eml.append("From: ").append(from.getName() == null ? "" : from.getName()).append(" <").append(from.getAddress()).append(">\r\n");
        }
        eml.append("Subject: ").append(info.getSubject() == null ? "" : info.getSubject()).append("\r\n");
        if (info.getDate() != null) {
            eml.append("Date: ").append(new SimpleDateFormat(DATE_FORMAT, Locale.US).format(info.getDate())).append("\r\n");
        }
        eml.append("Content-Type: text/html; charset=UTF-8\r\n\r\n");
        eml.append(mail.getContent() == null || mail.getContent().getBody() == null ? "" : mail.getContent().getBody());
        try {
            if (file.exists() && !overwrite) {
                callback.onCreated(file.getPath());
                return;
            }
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), eml.toString().getBytes(StandardCharsets.UTF_8));
            callback.onCreated(file.getPath());
        } catch (Exception e) {
            callback.onCreated("");
        }
    }

    /** The mail an EML file holds (its headers and text); null when the file can't be read. */
    public static Mail readEml(String path) {
        String text;
        try {
            text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
        int split = text.indexOf("\r\n\r\n");
        int skip = 4;
        if (split < 0) {
            split = text.indexOf("\n\n");
            skip = 2;
        }
        String head = split < 0 ? text : text.substring(0, split);
        MailInformation info = new MailInformation();
        info.setRemoteId("");
        for (String line : head.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (key.equals("subject")) {
                info.setSubject(value);
            } else if (key.equals("message-id")) {
                info.setMessageId(value);
            } else if (key.equals("from")) {
                int lt = value.indexOf('<');
                info.setFrom(lt < 0 ? new MailRefContact(null, value)
                        : new MailRefContact(value.substring(0, lt).trim(), value.substring(lt + 1, value.indexOf('>', lt) < 0 ? value.length() : value.indexOf('>', lt))));
            } else if (key.equals("date")) {
                try {
                    info.setDate(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(value));
                } catch (Exception e) {
                    info.setDate(new Date(0));
                }
            }
        }
        info.setId(unnamed.HashHelper.hashToLong("eml_" + path));
        Mail mail = new Mail();
        mail.setInformation(info);
        MailContent content = new MailContent();
        content.setBody(split < 0 ? "" : text.substring(split + skip));
        mail.setContent(content);
        MailStatus status = new MailStatus();
        status.isLocalMail = true;
        status.setLoaded(true);
        mail.setStatus(status);
        return mail;
    }

    /** The mail was sent by an app through the mail API (its sender names the app). */
    public static boolean isFromApp(Mail mail) {
        MailRefContact from = mail.getInformation().getFrom();
        return from != null && from.getAppId() != null && !from.getAppId().isEmpty();
    }

    /** A reply goes to the sender: a mail with a sender address may be replied to. */
    public static boolean canReply(Mail mail) {
        MailRefContact from = mail.getInformation().getFrom();
        return from != null && from.getAddress() != null && !from.getAddress().isEmpty();
    }

    /** Replying to all needs someone besides the sender and this account among the receivers. */
    public static boolean canReplyAll(Mail mail) {
        return canReply(mail) && !replyAllReceivers(mail).isEmpty();
    }

    private static java.util.List<String> replyAllReceivers(Mail mail) {
        java.util.List<String> out = new java.util.ArrayList<>();
        unnamed.MailAccount account = unnamed.AccountManager.getInstance().getAccountList().getAccountById(mail.getInformation().getAccountId());
        String self = account == null ? null : account.getEmailAddress();
        String from = mail.getInformation().getFrom() == null ? null : mail.getInformation().getFrom().getAddress();
        if (mail.getInformation().getReceiverList() != null) {
            for (MailRefContact contact : mail.getInformation().getReceiverList()) {
                String address = contact.getAddress();
                if (address != null && !address.isEmpty() && !address.equalsIgnoreCase(self) && !address.equalsIgnoreCase(from)
                        && !out.contains(address)) {
                    out.add(address);
                }
            }
        }
        return out;
    }

    /**
     * Opens the compose page to reply to (the sender; reply-all adds the other receivers) or forward the mail: a reply's
     * subject is "Re: " and the mail's, a forward's "Fwd: " and the mail's, and a forward holds the mail's text.
     */
    public static void composeMail(androidx.fragment.app.Fragment fragment, com.tencent.qqmail.model.uidomain.ComposeMailUI.QMComposeMailType type, Mail mail) {
        java.util.List<String> to = new java.util.ArrayList<>();
        if (type == com.tencent.qqmail.model.uidomain.ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_REPLY
                || type == com.tencent.qqmail.model.uidomain.ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_REPLYALL) {
            to.add(mail.getInformation().getFrom().getAddress());
        }
        if (type == com.tencent.qqmail.model.uidomain.ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_REPLYALL) {
            to.addAll(replyAllReceivers(mail));
        }
        android.content.Intent intent = new android.content.Intent(fragment.requireContext(), com.tencent.qqmail.activity.compose.ComposeMailActivity.class);
        intent.putExtra("extra_to", android.text.TextUtils.join(",", to));
        boolean forward = type == com.tencent.qqmail.model.uidomain.ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_FORWARD
                || type == com.tencent.qqmail.model.uidomain.ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_GROUP_FORWARD;
        intent.putExtra("extra_subject", (forward ? "Fwd: " : "Re: ") + (mail.getInformation().getSubject() == null ? "" : mail.getInformation().getSubject()));
        if (forward && mail.getContent() != null) intent.putExtra("extra_content", mail.getContent().getBody());
        fragment.startActivity(intent);
    }

    /** For a conversation with no child kept: the conversation's own mail is its latest. */
    public static void composeConvMailLatedChild(androidx.fragment.app.Fragment fragment, com.tencent.qqmail.model.uidomain.ComposeMailUI.QMComposeMailType type, Mail conv) {
        composeMail(fragment, type, conv);
    }
}
