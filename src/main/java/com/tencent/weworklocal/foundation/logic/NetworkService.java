package com.tencent.weworklocal.foundation.logic;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import com.tencent.weworklocal.foundation.callback.IOperateNetWorkDetectCallback;

import unnamed.ThreadUtil;

/**
 * The engine's network check a page asks for (networkDetect): the host named in the operate info ("host", else the
 * host of "url") is looked up and connected to on "port" (443 unless given); the answer says what was found.
 */
public class NetworkService {
    private static final NetworkService INSTANCE = new NetworkService();
    private static final int TIMEOUT_MS = 3000;

    public static NetworkService getService() {
        return INSTANCE;
    }

    /** retval 0 when the host answered; 1 when it could not be found or reached, 2 when the operate info names none. */
    public void OperateNetWorkDetect(Map<String, Object> operateInfo, IOperateNetWorkDetectCallback callback) {
        ThreadUtil.execute(() -> {
            HashMap<String, Object> result = new HashMap<>();
            String host = operateInfo == null ? null : (String) operateInfo.get("host");
            if ((host == null || host.isEmpty()) && operateInfo != null && operateInfo.get("url") != null) {
                host = android.net.Uri.parse(String.valueOf(operateInfo.get("url"))).getHost();
            }
            if (host == null || host.isEmpty()) {
                result.put("errMsg", "no host");
                ThreadUtil.post(() -> callback.onResult(2, result));
                return;
            }
            Object portValue = operateInfo.get("port");
            result.put("host", host);
            int retval;
            long start = System.currentTimeMillis();
            try {
                int port = portValue == null ? 443 : portValue instanceof Number
                        ? ((Number) portValue).intValue() : Integer.parseInt(String.valueOf(portValue));
                result.put("port", port);
                InetAddress address = InetAddress.getByName(host);
                result.put("ip", address.getHostAddress());
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                }
                result.put("reachable", true);
                retval = 0;
            } catch (java.io.IOException | IllegalArgumentException e) {
                result.put("reachable", false);
                result.put("errMsg", String.valueOf(e.getMessage()));
                retval = 1;
            }
            result.put("cost", System.currentTimeMillis() - start);
            final int code = retval;
            ThreadUtil.post(() -> callback.onResult(code, result));
        });
    }
}
