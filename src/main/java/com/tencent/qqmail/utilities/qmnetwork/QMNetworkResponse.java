package com.tencent.qqmail.utilities.qmnetwork;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** An answer: its content type, headers, raw bytes and, once parsed, its data (a JSON object for the mail CGI). */
public class QMNetworkResponse {

    public final String contentType;
    public final Map<String, List<String>> headers;
    public byte[] responseBytes;
    public Object data;

    public QMNetworkResponse(String contentType, Map<String, List<String>> headers) {
        this.contentType = contentType;
        this.headers = headers;
    }

    public void setResponseBytes(byte[] bytes) {
        this.responseBytes = bytes;
    }

    public String getResponseText() {
        return responseBytes == null ? null : new String(responseBytes, StandardCharsets.UTF_8);
    }

    /** The answer as text (UTF-8); "" when no bytes came. */
    public String getResponseString() {
        String text = getResponseText();
        return text == null ? "" : text;
    }

    /** The parsed answer a caller attached (the JSON object of a mail CGI answer). */
    public Object getResponseJson() {
        return data;
    }

    public void setResponseJson(Object json) {
        this.data = json;
    }

    /** The mail server's result code: the answer's "app_code", -1 when the answer carries none. */
    public int getResultCode() {
        try {
            com.google.gson.JsonElement json = com.google.gson.JsonParser.parseString(getResponseString());
            if (json.isJsonObject() && json.getAsJsonObject().has("app_code")) {
                return json.getAsJsonObject().get("app_code").getAsInt();
            }
        } catch (RuntimeException e) {
            // not JSON: no result code
        }
        return -1;
    }

    public void setResponseString(String text) {
        this.responseBytes = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public Map<String, List<String>> getResponseHeaders() {
        return headers;
    }

    public String getBody() {
        return getResponseString();
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public Object getJson() {
        return getResponseJson();
    }

    public void setJson(Object json) {
        setResponseJson(json);
    }
}
