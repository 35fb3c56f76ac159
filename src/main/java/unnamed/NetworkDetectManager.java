package unnamed;

import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.weworklocal.foundation.callback.INetworkDetectProgressCallback;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks the way to the server in steps (a network, the server's name, a connection to it) on a background thread
 * and reports the progress in percent on the main thread. The server is the setting "wework.server.host" /
 * "wework.server.port" (this machine when unset). One detection runs at a time; stopDetect drops its reports.
 */
public class NetworkDetectManager {
    public static final NetworkDetectManager instance = new NetworkDetectManager();

    private Thread running;
    private static volatile INetworkDetectProgressCallback listener;

    /** A callback that also hears the progress of the detections to come (the list page's progress bar). */
    public static void setCallback(INetworkDetectProgressCallback callback, Runnable unused) {
        listener = callback;
    }

    public synchronized void startDetect(final INetworkDetectProgressCallback progress, final Runnable onFinished) {
        if (running != null) {
            return;
        }
        final Thread thread = new Thread(() -> detect(progress, onFinished), "NetworkDetect");
        running = thread;
        thread.start();
    }

    public synchronized void stopDetect() {
        if (running != null) {
            running.interrupt();
            running = null;
        }
    }

    private void detect(INetworkDetectProgressCallback progress, Runnable onFinished) {
        String host = System.getProperty("wework.server.host", "127.0.0.1");
        int port = Integer.getInteger("wework.server.port", 80);
        int done = 0;
        if (NetworkUtil.isNetworkAvailable()) {
            done = 34;
            post(progress, done);
            try {
                InetAddress address = InetAddress.getByName(host);
                done = 67;
                post(progress, done);
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, port), 3000);
                    done = 100;
                }
            } catch (Exception e) {
                WwLog.info("NetworkDetectManager", "detect stopped at", done, e.getMessage());
            }
        }
        post(progress, done);
        synchronized (this) {
            if (running == Thread.currentThread()) {
                running = null;
            }
        }
        if (onFinished != null && !Thread.currentThread().isInterrupted()) {
            ThreadUtil.post(onFinished);
        }
    }

    private void post(final INetworkDetectProgressCallback progress, final int percent) {
        if (progress != null && !Thread.currentThread().isInterrupted()) {
            ThreadUtil.post(() -> progress.onResult(percent));
        }
        final INetworkDetectProgressCallback extra = listener;
        if (extra != null && extra != progress && !Thread.currentThread().isInterrupted()) {
            ThreadUtil.post(() -> extra.onResult(percent));
        }
    }
}
