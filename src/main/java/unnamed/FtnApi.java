/*
 * Each public method builds a form body of URL-encoded parameters and a lambda that turns the
 * CGI's JSON answer into message bytes, then hands both to call, which posts to ftn?fun=<name>.
 * call reports onBeforeSend before posting. A nonzero errcode, an exception while packing, or a
 * network error goes to onError. Otherwise onSuccess gets null as the request bytes and the packed
 * answer as the response. Only createFile can stop before posting, when its request bytes do not
 * parse.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qqmail.utilities.qmnetwork.QMCgiSender;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkCallback;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.CreateRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.ListRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.UserinfoRsp;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The transfer station's client: each call asks the mail server's ftn CGI (fun list, delete, renew, create,
 * userinfo, download_url, preview, save) in the account's session, and hands its callback the answer packed as the
 * station's message bytes, or the CGI's error code and text.
 */
public final class FtnApi {

    /**
     * Packs the JSON answer of a call that succeeded; an exception thrown here reaches onError
     * with every code 0.
     */
    private interface Answer {
        byte[] pack(JSONObject answer) throws Exception;
    }

    private FtnApi() {
    }

    /** The account's files from the cursor on (empty: from the first). */
    public static void getList(int accountId, long since, boolean ascending, String cursor, boolean refresh, FtnCallback callback) {
        // A null cursor goes out as an empty value, because encode maps null to the empty string.
        call(accountId, "list", "cursor=" + encode(cursor), answer -> {
            FileListResult result = new FileListResult();
            ListRsp list = answer.toJavaObject(ListRsp.class);
            if (list.getFile_info() != null) {
                result.files.addAll(FileListConverter.convert(list.getFile_info()));
            }
            result.pageInfo = new PageInfo();
            // A missing cursor in the answer is stored as empty, so the page info never carries
            // null.
            result.pageInfo.cursor = answer.getString("cursor") == null ? "" : answer.getString("cursor");
            return result.toByteArray();
        }, callback);
    }

    public static void deleteFiles(int accountId, String[] fids, FtnCallback callback) {
        // The fids are joined by commas before encoding, so each comma is sent as %2C. The answer
        // has nothing to pack.
        call(accountId, "delete", "fids=" + encode(String.join(",", fids)), answer -> new byte[0], callback);
    }

    /** Keeps each file the days given beside it. */
    public static void renewFiles(int accountId, String[] fids, int[] expires, FtnCallback callback) {
        // The days pair with the fids by position, e.g. fids {a, b} with expires {3, 7} send
        // "3,7".
        StringBuilder days = new StringBuilder();
        for (int expire : expires) {
            // A comma goes before every value except the first; the digits need no encoding.
            days.append(days.length() == 0 ? "" : ",").append(expire);
        }
        call(accountId, "renew", "fids=" + encode(String.join(",", fids)) + "&expires=" + days,
                answer -> new RenewResult().toByteArray(), callback);
    }

    /** Makes a file of the request (a CreateFileRequest's bytes) in the station, to upload its bytes to. */
    public static void createFile(int accountId, byte[] request, FtnCallback callback) {
        CreateFileRequest req;
        try {
            // A request that does not parse goes to onError and returns before onBeforeSend, so
            // nothing is posted.
            req = new CreateFileRequest().parseFrom(request);
        } catch (Exception e) {
            callback.onError(0, 0, 0, String.valueOf(e.getMessage()));
            return;
        }
        // The size is sent as a plain number; the string fields are encoded and become empty when
        // null.
        call(accountId, "create", "name=" + encode(req.fileName) + "&size=" + req.size + "&md5=" + encode(req.md5)
                + "&sha=" + encode(req.sha), answer -> CreateFileMapper.map(answer.toJavaObject(CreateRsp.class), null).toByteArray(), callback);
    }

    public static void queryAccount(int accountId, FtnCallback callback) {
        call(accountId, "userinfo", "", answer -> AccountMapper.map(answer.toJavaObject(UserinfoRsp.class)).toByteArray(), callback);
    }

    public static void getDownloadUrl(int accountId, String fid, String key, String code, String fileName, FtnCallback callback) {
        call(accountId, "download_url", "fid=" + encode(fid) + "&key=" + encode(key) + "&code=" + encode(code)
                + "&name=" + encode(fileName), answer -> {
            DownloadUrlInfo info = new DownloadUrlInfo();
            // Fastjson's getString returns null for a missing key, so any of these three fields
            // may be null.
            info.url = answer.getString("url");
            info.cookieName = answer.getString("cookie_name");
            info.cookieValue = answer.getString("cookie_value");
            return info.toByteArray();
        }, callback);
    }

    /** The entries of a compressed file of the station. */
    public static void getCompressPreview(int accountId, String fid, String key, String code, String path, FtnCallback callback) {
        call(accountId, "preview", "fid=" + encode(fid) + "&key=" + encode(key) + "&code=" + encode(code)
                + "&path=" + encode(path), answer -> {
            ArchivePreview preview = new ArchivePreview();
            JSONArray entries = answer.getJSONArray("entries");
            // A missing entries array gives an empty preview rather than an error.
            for (int i = 0; entries != null && i < entries.size(); i++) {
                preview.entries.add(entries.getString(i));
            }
            return preview.toByteArray();
        }, callback);
    }

    /** Saves others' station files (their fids and codes) into the account's station. */
    public static void saveFiles(int accountId, String[] fids, String[] codes, FtnCallback callback) {
        call(accountId, "save", "fids=" + encode(String.join(",", fids)) + "&codes=" + encode(String.join(",", codes)), answer -> {
            SaveResult result = new SaveResult();
            JSONArray rets = answer.getJSONArray("rets");
            for (int i = 0; rets != null && i < rets.size(); i++) {
                // One return code per saved file, in the order the answer lists them.
                result.retCodes.add(rets.getIntValue(i));
            }
            return result.toByteArray();
        }, callback);
    }

    private static void call(int accountId, String fun, String body, Answer pack, FtnCallback callback) {
        QMNetworkCallback listener = new QMNetworkCallback();
        listener.setOnSuccess((request, response) -> {
            // The response is taken to be a JSON object; the cast fails on any other shape.
            JSONObject answer = (JSONObject) response.getResponseJson();
            // getIntValue returns 0 for a missing errcode, so an answer without one counts as
            // success.
            int code = answer.getIntValue("errcode");
            if (code != 0) {
                callback.onError(code, 0, 0, answer.getString("errmsg"));
                return;
            }
            byte[] data;
            try {
                data = pack.pack(answer);
            } catch (Exception e) {
                callback.onError(0, 0, 0, String.valueOf(e.getMessage()));
                return;
            }
            callback.onSuccess(null, data);
        });
        // A network failure has no CGI code, so every code is 0 and only the text tells the cause.
        listener.setOnError((request, response, error) -> callback.onError(0, 0, 0, String.valueOf(error.getMessage())));
        // Runs on the caller's thread before the post, so it always comes before any success or
        // error.
        callback.onBeforeSend();
        QMCgiSender.post(accountId, "ftn?fun=" + fun, body, listener);
    }

    private static String encode(String text) {
        // Uses UTF-8, and a space becomes "+".
        return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8);
    }
}
