/*
 * Exchanges a refresh token for a new OAuth access token by POSTing a form to Google's token
 * endpoint on a worker thread, then posts the result to the callback on the main looper. The
 * singleton holds no state, and each refreshToken call opens its own connection. Status 200 gives
 * code 0, the scope as message and the access token. Any other status gives that status and the
 * JSON "error" field, or the raw body if that field is absent. Any exception gives -1.
 */
package com.tencent.wework.common.utils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import unnamed.Logger3;
import unnamed.ThreadUtil;

/** The Gmail account's OAuth tokens: a new access token for the refresh token when the old one expired. */
public final class GoogleMailHelper {
    public static final GoogleMailHelper INSTANCE = new GoogleMailHelper();
    private static final String TOKEN_URL = "https://oauth2.googleapis.com/token";

    private GoogleMailHelper() {
    }

    /** Hears a token request: 0 and the access token, or an error code and message. */
    public interface RefreshTokenCallback {
        void onRefreshResult(int errCode, String errMsg, String accessToken);

        void onTokenResult(int errCode, String errMsg, String accessToken);
    }

    /**
     * Asks Google's token service for a new access token of the refresh token (for the app's client id), through the
     * proxy; the callback hears the answer on the main thread (an answer without a token: "" token).
     */
    public void refreshToken(final String refreshToken, final String clientId, final Proxy proxy, final RefreshTokenCallback callback) {
        ThreadUtil.workerExecutor.execute(() -> {
            int code;
            String msg;
            String token = "";
            try {
                // A null proxy maps to Proxy.NO_PROXY, which connects directly and bypasses the
                // system proxy selector.
                HttpURLConnection conn = (HttpURLConnection) new URL(TOKEN_URL).openConnection(proxy == null ? Proxy.NO_PROXY : proxy);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Both values are URL-encoded so that '&' or '=' in them cannot split the form
                // fields; URLEncoder.encode throws on null.
                String body = "grant_type=refresh_token&refresh_token=" + URLEncoder.encode(StringUtil.nullAsEmpty(refreshToken), "UTF-8")
                        + "&client_id=" + URLEncoder.encode(StringUtil.nullAsEmpty(clientId), "UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                // For status 400 and above, getInputStream throws, so the error stream is read; it
                // may be null, which read turns into "".
                String text = read(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
                // An empty body parses as an empty object so the optString defaults apply; a
                // non-JSON body throws and ends with code -1.
                JSONObject json = new JSONObject(text.isEmpty() ? "{}" : text);
                if (status == 200) {
                    code = 0;
                    msg = json.optString("scope", "");
                    token = json.optString("access_token", "");
                } else {
                    code = status;
                    msg = json.optString("error", text);
                }
            } catch (Exception e) {
                code = -1;
                msg = String.valueOf(e.getMessage());
            }
            Logger3.info("GoogleMailHelper", "refreshToken", code, msg);
            // The lambda needs effectively final copies, since code, msg and token are assigned in
            // several branches.
            final int c = code;
            final String m = msg;
            final String t = token;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onRefreshResult(c, m, t));
            }
        });
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns 0 or less, decodes the bytes as
     * UTF-8, and closes the stream.
     */
    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
