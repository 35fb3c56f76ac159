package stubs.mail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

import stubs.engine.EngineStore;

/**
 * Stand-in for the mail server's CGIs (an outside server), on this machine. start() serves on a free local port
 * and points the settings "mail.cgi.host" and "mail.rsa.publickey" at it. It keeps what the app sends (every
 * request, the signed-in addresses, the notice domains, the PC-sync consent) and answers from that store; the
 * secrets the app encrypts with the public key are decrypted with its private key.
 */
public final class MailCgiServer {

    /** One request as received: the CGI, its action, its form fields and its request_json / JSON body. */
    public static final class Request {
        public final String cgi;
        public final String action;
        public final Map<String, String> params;
        public final JsonObject json;

        Request(String cgi, Map<String, String> params, JsonObject json) {
            this.cgi = cgi;
            this.action = params.get("action");
            this.params = params;
            this.json = json;
        }
    }

    private static MailCgiServer instance;

    private final HttpServer server;
    private final KeyPair keys;
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Set<String> signedIn = new LinkedHashSet<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Set<String> noticeDomains = new LinkedHashSet<>();
    private boolean pcSyncAgreed;
    private boolean noticeEverOpened;
    private boolean weeklyRead;
    private final Map<Integer, Set<String>> dockers = new LinkedHashMap<>();

    public static synchronized MailCgiServer start() throws IOException {
        if (instance == null) {
            instance = new MailCgiServer();
        }
        EngineStore.get().putSetting("mail.cgi.host", "http://127.0.0.1:" + instance.server.getAddress().getPort() + "/cgi-bin/");
        EngineStore.get().putSetting("mail.rsa.publickey", Base64.getEncoder().encodeToString(instance.keys.getPublic().getEncoded()));
        return instance;
    }

    private MailCgiServer() throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cgi-bin/", this::handle);
        server.start();
    }

    /** The mails each address keeps, in its inbox ("inbox"), sent ("sent") and spam ("spam") folders, as the list answers them. */
    private final Map<String, List<JsonObject>> mails = new LinkedHashMap<>();

    /** A mail in the address's inbox: its id, subject, sender (name, address), date (ms), body and attachments' names. */
    public synchronized void addMail(String email, String id, String subject, String fromName, String from, long date,
            String body, String... attachments) {
        JsonObject mail = new JsonObject();
        mail.addProperty("id", id);
        mail.addProperty("folder", "inbox");
        mail.addProperty("subject", subject);
        mail.addProperty("from_name", fromName);
        mail.addProperty("from", from);
        mail.addProperty("to", email);
        mail.addProperty("date", date);
        mail.addProperty("body", body);
        mail.addProperty("unread", true);
        JsonArray names = new JsonArray();
        for (String name : attachments) {
            names.add(attachment(name, null));
        }
        mail.add("attachments", names);
        mails.computeIfAbsent(email, k -> new ArrayList<>()).add(mail);
    }

    /** The address's mail of that id was sent to this receiver too, in copy. */
    public synchronized void addCopyReceiver(String email, String id, String cc) {
        for (JsonObject mail : mails(email, "inbox")) {
            if (id.equals(text(mail, "id"))) {
                mail.addProperty("cc", cc);
            }
        }
    }

    /** The mails the address keeps in the folder. */
    public synchronized List<JsonObject> mails(String email, String folder) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject mail : mails.getOrDefault(email, new ArrayList<>())) {
            if (folder.equals(mail.get("folder").getAsString())) {
                list.add(mail);
            }
        }
        return list;
    }

    /** The files of the mails' attachments by the key their addresses name (null: listed, but no file kept). */
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    /**
     * An attachment as its mail lists it: its name and download address, and with its file kept, its size and (a
     * picture) its thumbnail's address.
     */
    private JsonObject attachment(String name, byte[] bytes) {
        String key = "f" + (files.size() + 1);
        files.put(key, bytes);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("name", name);
        attachment.addProperty("url", "/cgi-bin/attach_download?file=" + key);
        if (bytes != null) {
            attachment.addProperty("size", bytes.length);
            if (thumbnail(bytes) != null) {
                attachment.addProperty("thumb", "/cgi-bin/attach_thumb?file=" + key);
            }
        }
        return attachment;
    }

    /**
     * A file attached to the address's mail of that id (added with addMail), with its bytes; an attachment addMail
     * names is listed without a file, and its download is refused.
     */
    public synchronized void addAttachment(String email, String id, String name, byte[] bytes) {
        for (JsonObject mail : mails.getOrDefault(email, new ArrayList<>())) {
            if (id.equals(text(mail, "id"))) {
                mail.getAsJsonArray("attachments").add(attachment(name, bytes));
            }
        }
    }

    /** The picture's thumbnail: at most 64 pixels a side, as PNG; null when the bytes are no picture. */
    private static byte[] thumbnail(byte[] bytes) {
        try {
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            if (picture == null) {
                return null;
            }
            double scale = Math.min(1.0, 64.0 / Math.max(picture.getWidth(), picture.getHeight()));
            int width = Math.max(1, (int) (picture.getWidth() * scale));
            int height = Math.max(1, (int) (picture.getHeight() * scale));
            java.awt.image.BufferedImage thumb = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    thumb.setRGB(x, y, picture.getRGB(x * picture.getWidth() / width, y * picture.getHeight() / height));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(thumb, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** The mail account with this address and password exists on the server. */
    public synchronized void addAccount(String email, String password) {
        passwords.put(email, password);
    }

    /** A test server (docker) of that kind the mail server offers, by the name requests give to be served by it. */
    public synchronized void addDocker(int type, String name) {
        dockers.computeIfAbsent(type, k -> new LinkedHashSet<>()).add(name);
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized boolean isSignedIn(String email) {
        return signedIn.contains(email);
    }

    /** The text the app encrypted with the public key; null when it doesn't decrypt. */
    public String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String cgi = exchange.getRequestURI().getPath().substring("/cgi-bin/".length());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        JsonObject json;
        if (body.trim().startsWith("{")) {
            json = JsonParser.parseString(body).getAsJsonObject();
        } else {
            parseForm(body, params);
            json = params.containsKey("request_json") ? JsonParser.parseString(params.get("request_json")).getAsJsonObject() : new JsonObject();
        }
        JsonObject answer;
        byte[] file;
        synchronized (this) {
            Request request = new Request(cgi, params, json);
            requests.add(request);
            answer = "calendar".equals(request.cgi) ? calendar(request) : "ftn".equals(request.cgi) ? ftn(request) : answer(request);
            // an attachment's file (attach_download), or the thumbnail of its picture (attach_thumb), by its key
            file = cgi.startsWith("attach_") ? files.get(params.get("file")) : null;
            file = file != null && "attach_thumb".equals(cgi) ? thumbnail(file) : file;
        }
        if (file != null) {
            exchange.getResponseHeaders().add("Content-Type", "attach_thumb".equals(cgi) ? "image/png" : "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length == 0 ? -1 : file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(Request request) {
        JsonObject body = new JsonObject();
        int code = 0;
        String action = request.action == null ? "" : request.action;
        String email = text(request.json, "email");
        if ("login".equals(request.cgi)) {
            // a mail account signs in with its address and its password encrypted with the public key, or without a
            // password once the corp's sign-in (check_externalmail_pwd) has checked it
            String address = request.params.get("email");
            String pwd = decrypt(String.valueOf(request.params.get("pwd")));
            if (pwd != null && (pwd.equals(passwords.get(address)) || pwd.isEmpty() && signedIn.contains(address))) {
                String sid = java.util.UUID.randomUUID().toString();
                sessions.put(sid, address);
                body.addProperty("sid", sid);
            } else {
                code = -7;
            }
            action = "";
        } else if ("docker_list".equals(request.cgi)) {
            // the test servers of the kind asked for
            JsonArray list = new JsonArray();
            for (String docker : dockers.getOrDefault(request.json.get("type").getAsInt(), new LinkedHashSet<>())) {
                JsonObject item = new JsonObject();
                item.addProperty("name", docker);
                list.add(item);
            }
            body.add("dockers", list);
            action = "";
        } else if ("mail_list".equals(request.cgi)) {
            // the folder's mails of the session's address
            String address = sessions.get(request.params.get("sid"));
            if (address == null) {
                code = -5220;
            } else {
                JsonArray list = new JsonArray();
                for (JsonObject mail : mails(address, String.valueOf(request.params.get("folder")))) {
                    list.add(mail);
                }
                body.add("mails", list);
            }
            action = "";
        } else if ("mail_search".equals(request.cgi)) {
            // the session's address's mails (any folder) whose subject, body or sender holds the keyword, without case
            String address = sessions.get(request.params.get("sid"));
            if (address == null) {
                code = -5220;
            } else {
                String keyword = String.valueOf(request.params.get("keyword")).toLowerCase(java.util.Locale.ROOT);
                JsonArray list = new JsonArray();
                synchronized (this) {
                    for (JsonObject mail : mails.getOrDefault(address, new ArrayList<>())) {
                        String text = (text(mail, "subject") + "\n" + text(mail, "body") + "\n" + text(mail, "from_name") + "\n" + text(mail, "from")).toLowerCase(java.util.Locale.ROOT);
                        if (text.contains(keyword)) {
                            list.add(mail);
                        }
                    }
                }
                body.add("mails", list);
            }
            action = "";
        } else if ("send_mail".equals(request.cgi)) {
            // a mail the session's address sends: kept in its sent folder, and in the inbox of each receiver kept here
            String address = sessions.get(request.params.get("sid"));
            if (address == null) {
                code = -5220;
            } else {
                JsonObject mail = new JsonObject();
                mail.addProperty("id", "s" + (requests.size()));
                mail.addProperty("subject", String.valueOf(request.params.get("subject")));
                mail.addProperty("from_name", address);
                mail.addProperty("from", address);
                mail.addProperty("to", String.valueOf(request.params.get("to")));
                mail.addProperty("date", System.currentTimeMillis());
                mail.addProperty("body", String.valueOf(request.params.get("body")));
                mail.addProperty("unread", false);
                mail.add("attachments", new JsonArray());
                JsonObject sent = mail.deepCopy();
                sent.addProperty("folder", "sent");
                mails.computeIfAbsent(address, k -> new ArrayList<>()).add(sent);
                for (String to : String.valueOf(request.params.get("to")).split(",")) {
                    if (passwords.containsKey(to.trim())) {
                        JsonObject received = mail.deepCopy();
                        received.addProperty("folder", "inbox");
                        received.addProperty("unread", true);
                        mails.computeIfAbsent(to.trim(), k -> new ArrayList<>()).add(received);
                    }
                }
                body.addProperty("id", mail.get("id").getAsString());
            }
            action = "";
        } else if ("mail_unread".equals(request.cgi)) {
            // the session's address marks its mail of that id unread (unread=1) or read
            String address = sessions.get(request.params.get("sid"));
            if (address == null) {
                code = -5220;
            } else {
                for (JsonObject mail : mails.getOrDefault(address, new ArrayList<>())) {
                    if (mail.get("id").getAsString().equals(request.params.get("mailid"))) {
                        mail.addProperty("unread", "1".equals(request.params.get("unread")));
                    }
                }
            }
            action = "";
        } else if (request.cgi.startsWith("attach_")) {
            // a file it doesn't keep: refused
            code = -1;
        } else if ("mail_spam".equals(request.cgi)) {
            // the session's address reports its mail of that id as spam: the mail moves to its spam folder
            String address = sessions.get(request.params.get("sid"));
            if (address == null) {
                code = -5220;
            } else {
                for (JsonObject mail : mails.getOrDefault(address, new ArrayList<>())) {
                    if (mail.get("id").getAsString().equals(request.params.get("mailid"))) {
                        mail.addProperty("folder", "spam");
                    }
                }
            }
            action = "";
        }
        switch (action) {
            case "check_externalmail_pwd": {
                String pwd = decrypt(text(request.json, "pwd"));
                if (pwd == null || !pwd.equals(passwords.get(email))) {
                    code = -7;
                } else {
                    signedIn.add(email);
                    body.addProperty("actual_login_alias", email);
                }
                break;
            }
            case "logout":
                code = signedIn.remove(email) ? 0 : -1;
                break;
            case "open_notice_sync":
                for (JsonElement domain : request.json.getAsJsonArray("domains")) {
                    if (request.json.get("open").getAsInt() == 1) {
                        noticeEverOpened = true;
                        noticeDomains.add(domain.getAsString());
                    } else {
                        noticeDomains.remove(domain.getAsString());
                    }
                }
                break;
            case "get_notice_domain": {
                // the domains of the addresses kept here, whose mail the notices may cover
                JsonArray list = new JsonArray();
                for (String domain : domains()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("domain", domain);
                    list.add(item);
                }
                body.add("domain_list", list);
                break;
            }
            case "get_manage_corp_email": {
                // the admin overview: the notice switch (on while a domain is noticed), the domain set-up of the
                // first kept domain (not started) and the mails sent in the last seven days
                body.addProperty("notice_all_switch", noticeDomains.isEmpty() ? "0" : "1");
                body.addProperty("history_open_notice_all", noticeEverOpened ? "1" : "0");
                JsonObject corp = new JsonObject();
                corp.addProperty("b_has_self_domain", "false");
                corp.addProperty("b_has_verify_domain", domains().isEmpty() ? "false" : "true");
                corp.addProperty("verify_domain", domains().isEmpty() ? "" : domains().iterator().next());
                corp.addProperty("send_step", 0);
                body.add("corp_info", corp);
                long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
                int sent = 0;
                for (List<JsonObject> list : mails.values()) {
                    for (JsonObject mail : list) {
                        if ("sent".equals(text(mail, "folder")) && mail.get("date").getAsLong() >= since) {
                            sent++;
                        }
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("type", 1);
                row.addProperty("cnt", String.valueOf(sent));
                row.addProperty("en", "Mails sent");
                row.addProperty("zh_CN", "发信数");
                row.addProperty("zh_TW", "發信數");
                JsonArray rows = new JsonArray();
                rows.add(row);
                JsonObject statistic = new JsonObject();
                statistic.addProperty("time_range", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(since)
                        + " ~ " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(System.currentTimeMillis()));
                statistic.add("detail_info", rows);
                body.add("user_statistic", statistic);
                break;
            }
            case "get_notify_weekly":
                // the corp's week report is new until the admin has read it
                body.addProperty("has_weekly", weeklyRead ? "0" : "1");
                break;
            case "set_read_weekly":
                weeklyRead = true;
                break;
            case "agree_sync_pc":
                pcSyncAgreed = true;
                break;
            case "get_sync_pc_status":
                body.addProperty("show_bar", pcSyncAgreed ? 0 : 1);
                break;
            default:
                // reports: kept in the request list
                break;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("app_code", code);
        answer.add("body", body);
        return answer;
    }

    /**
     * The calendars each address keeps, and their events: every calendar and event carries the version of the
     * address's calendar store it was last changed at ("removed" once deleted), so a sync key (a version) gives the
     * changes since.
     */
    private final Map<String, List<JsonObject>> calendars = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> calendarEvents = new LinkedHashMap<>();
    private final Map<String, Integer> calendarVersions = new LinkedHashMap<>();

    private int nextCalendarVersion(String email) {
        int version = calendarVersions.getOrDefault(email, 0) + 1;
        calendarVersions.put(email, version);
        return version;
    }

    /** A calendar of the address (its id), made when it has none of that name. */
    public synchronized String addCalendar(String email, String name) {
        for (JsonObject folder : calendars.getOrDefault(email, new ArrayList<>())) {
            if (name.equals(text(folder, "name")) && !folder.has("removed")) {
                return text(folder, "id");
            }
        }
        JsonObject folder = new JsonObject();
        folder.addProperty("id", "c" + (calendars.values().stream().mapToInt(List::size).sum() + 1));
        folder.addProperty("name", name);
        folder.addProperty("version", nextCalendarVersion(email));
        calendars.computeIfAbsent(email, k -> new ArrayList<>()).add(folder);
        return text(folder, "id");
    }

    /** An event in the address's calendar of that name (start and end in ms); its id on the server. */
    public synchronized String addCalendarEvent(String email, String calendar, String subject, String location, long start, long end) {
        JsonObject event = new JsonObject();
        event.addProperty("uid", java.util.UUID.randomUUID().toString());
        event.addProperty("subject", subject);
        event.addProperty("location", location);
        event.addProperty("start", start);
        event.addProperty("end", end);
        return keepEvent(email, addCalendar(email, calendar), event);
    }

    private String keepEvent(String email, String folder, JsonObject event) {
        String svrId = "e" + (calendarEvents.values().stream().mapToInt(List::size).sum() + 1);
        event.addProperty("svrid", svrId);
        event.addProperty("folder", folder);
        int version = nextCalendarVersion(email);
        event.addProperty("created", version);
        event.addProperty("version", version);
        calendarEvents.computeIfAbsent(email, k -> new ArrayList<>()).add(event);
        return svrId;
    }

    /** The address's event of that id is deleted (as from another device). */
    public synchronized void removeCalendarEvent(String email, String svrId) {
        JsonObject event = findLive(calendarEvents.getOrDefault(email, new ArrayList<>()), "svrid", svrId);
        event.addProperty("removed", true);
        event.addProperty("version", nextCalendarVersion(email));
    }

    /** The events the address keeps (not deleted), as the server holds them. */
    public synchronized List<JsonObject> calendarEvents(String email) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject event : calendarEvents.getOrDefault(email, new ArrayList<>())) {
            if (!event.has("removed")) {
                list.add(event);
            }
        }
        return list;
    }

    private JsonObject findLive(List<JsonObject> list, String key, String id) {
        for (JsonObject item : list) {
            if (id.equals(text(item, key)) && !item.has("removed")) {
                return item;
            }
        }
        return null;
    }

    /**
     * The calendar CGI (fun: folder_list, event_list, add_folder, update_folder, add_event, update_event,
     * remove_event, respond, org_request, reply), in the session's address; it answers errcode 0 when done, -5220
     * without a session, -1 for what it doesn't find.
     */
    private JsonObject calendar(Request request) {
        JsonObject answer = new JsonObject();
        String address = sessions.get(request.params.get("sid"));
        String fun = String.valueOf(request.params.get("fun"));
        if (address == null) {
            answer.addProperty("errcode", -5220);
            return answer;
        }
        List<JsonObject> folders = calendars.computeIfAbsent(address, k -> new ArrayList<>());
        List<JsonObject> events = calendarEvents.computeIfAbsent(address, k -> new ArrayList<>());
        int since = request.params.containsKey("synckey") && !request.params.get("synckey").isEmpty()
                ? Integer.parseInt(request.params.get("synckey")) : 0;
        JsonObject data = new JsonObject();
        if (fun.endsWith("_folder") || fun.endsWith("_event")) {
            data = request.params.containsKey("data") ? JsonParser.parseString(request.params.get("data")).getAsJsonObject() : data;
        }
        int code = 0;
        switch (fun) {
            case "folder_list": {
                JsonArray add = new JsonArray();
                JsonArray remove = new JsonArray();
                for (JsonObject folder : folders) {
                    if (folder.get("version").getAsInt() > since) {
                        if (folder.has("removed")) {
                            remove.add(text(folder, "id"));
                        } else {
                            add.add(folder);
                        }
                    }
                }
                answer.add("add", add);
                answer.add("remove", remove);
                break;
            }
            case "event_list": {
                String folder = String.valueOf(request.params.get("folder"));
                JsonArray add = new JsonArray();
                JsonArray update = new JsonArray();
                JsonArray remove = new JsonArray();
                for (JsonObject event : events) {
                    if (folder.equals(text(event, "folder")) && event.get("version").getAsInt() > since) {
                        if (event.has("removed")) {
                            if (event.get("created").getAsInt() <= since) {
                                remove.add(text(event, "svrid"));
                            }
                        } else if (event.get("created").getAsInt() > since) {
                            add.add(event);
                        } else {
                            update.add(event);
                        }
                    }
                }
                answer.add("add", add);
                answer.add("update", update);
                answer.add("remove", remove);
                break;
            }
            case "add_folder":
                answer.addProperty("id", addCalendar(address, text(data, "name")));
                break;
            case "update_folder": {
                JsonObject folder = findLive(folders, "id", String.valueOf(request.params.get("folder")));
                if (folder == null) {
                    code = -1;
                } else {
                    folder.addProperty("name", text(data, "name"));
                    folder.addProperty("version", nextCalendarVersion(address));
                }
                break;
            }
            case "add_event": {
                String folder = String.valueOf(request.params.get("folder"));
                if (findLive(folders, "id", folder) == null) {
                    code = -1;
                } else {
                    answer.addProperty("svrid", keepEvent(address, folder, data));
                    answer.addProperty("uid", text(data, "uid"));
                }
                break;
            }
            case "update_event": {
                JsonObject event = findLive(events, "svrid", text(data, "svrid"));
                if (event == null) {
                    code = -1;
                } else {
                    for (Map.Entry<String, JsonElement> field : data.entrySet()) {
                        if (!field.getKey().equals("svrid")) {
                            event.add(field.getKey(), field.getValue());
                        }
                    }
                    event.addProperty("version", nextCalendarVersion(address));
                }
                break;
            }
            case "remove_event":
            case "respond": {
                JsonObject event = findLive(events, "svrid", String.valueOf(request.params.get("svrid")));
                if (event == null) {
                    code = -1;
                } else {
                    if ("remove_event".equals(fun)) {
                        event.addProperty("removed", true);
                    } else {
                        event.addProperty("status", Integer.parseInt(String.valueOf(request.params.get("status"))));
                    }
                    event.addProperty("version", nextCalendarVersion(address));
                }
                break;
            }
            default:
                // org_request and reply: the notice mails they send are kept in the request list
                break;
        }
        answer.addProperty("errcode", code);
        answer.addProperty("synckey", String.valueOf(calendarVersions.getOrDefault(address, 0)));
        return answer;
    }

    /** The files each address keeps in its transfer station. */
    private final Map<String, List<JsonObject>> ftnFiles = new LinkedHashMap<>();

    /** A file in the address's transfer station (size in bytes), kept the days given; its file id. */
    public synchronized String addFtnFile(String email, String name, long size, int days) {
        JsonObject file = new JsonObject();
        String fid = "f" + (ftnFiles.values().stream().mapToInt(List::size).sum() + 1);
        long now = System.currentTimeMillis() / 1000;
        file.addProperty("fileid", fid);
        file.addProperty("filename", name);
        file.addProperty("filesize", size);
        file.addProperty("create_time", now);
        file.addProperty("expire_time", now + days * 24L * 3600);
        file.addProperty("code", "c" + fid);
        file.addProperty("key", "k" + fid);
        ftnFiles.computeIfAbsent(email, k -> new ArrayList<>()).add(file);
        return fid;
    }

    /** The names of the files the address keeps in its transfer station. */
    public synchronized List<String> ftnFileNames(String email) {
        List<String> names = new ArrayList<>();
        for (JsonObject file : ftnFiles.getOrDefault(email, new ArrayList<>())) {
            names.add(text(file, "filename"));
        }
        return names;
    }

    /**
     * The transfer station CGI (fun: list, delete, renew with the days each file is kept longer), in the session's
     * address; errcode 0 when done, -5220 without a session, -5604 for a file it doesn't keep, -1 for another fun.
     */
    private JsonObject ftn(Request request) {
        JsonObject answer = new JsonObject();
        String address = sessions.get(request.params.get("sid"));
        if (address == null) {
            answer.addProperty("errcode", -5220);
            return answer;
        }
        List<JsonObject> files = ftnFiles.computeIfAbsent(address, k -> new ArrayList<>());
        String[] fids = String.valueOf(request.params.getOrDefault("fids", "")).split(",");
        int code = 0;
        switch (String.valueOf(request.params.get("fun"))) {
            case "list": {
                JsonArray list = new JsonArray();
                files.forEach(list::add);
                answer.add("file_info", list);
                break;
            }
            case "delete":
            case "renew": {
                String[] expires = String.valueOf(request.params.getOrDefault("expires", "")).split(",");
                for (int i = 0; i < fids.length; i++) {
                    if (findLive(files, "fileid", fids[i]) == null) {
                        code = -5604;
                        answer.addProperty("errmsg", "The file is no longer in the station");
                    }
                }
                for (int i = 0; code == 0 && i < fids.length; i++) {
                    JsonObject file = findLive(files, "fileid", fids[i]);
                    if ("delete".equals(request.params.get("fun"))) {
                        files.remove(file);
                    } else {
                        int days = i < expires.length && !expires[i].isEmpty() ? Integer.parseInt(expires[i]) : 30;
                        file.addProperty("expire_time", file.get("expire_time").getAsLong() + days * 24L * 3600);
                    }
                }
                break;
            }
            default:
                code = -1;
                answer.addProperty("errmsg", "unknown fun");
                break;
        }
        answer.addProperty("errcode", code);
        return answer;
    }

    /** The domains of the addresses kept here. */
    private Set<String> domains() {
        Set<String> domains = new LinkedHashSet<>();
        for (String address : passwords.keySet()) {
            domains.add(address.substring(address.indexOf('@') + 1));
        }
        return domains;
    }

    public synchronized Set<String> noticeDomains() {
        return new LinkedHashSet<>(noticeDomains);
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), key.equals("request_json") ? value : URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
