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
}
