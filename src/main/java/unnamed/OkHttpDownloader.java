/*
 * Adapts an OkHttp client to DownloadTask's downloader: builds a request carrying the given
 * headers, runs it on the calling thread, and returns the status, headers, length and body stream.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Fetches a DownloadTask's url through an OkHttp client (its cookies, proxy and TLS settings). */
public class OkHttpDownloader implements DownloadTask.Downloader {

    private final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DownloadTask.Response open(String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        // Each entry replaces any earlier value of the same header name, so one value per name is
        // sent.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // execute blocks until the response arrives, and the response is not closed here, so
        // whoever reads the returned stream must close it.
        Response response = client.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        // A missing body gives length -1 and a null stream. OkHttp also reports -1 when the length
        // is unknown.
        return new DownloadTask.Response(response.code(), response.headers().toMultimap(),
                body == null ? -1 : body.contentLength(), body == null ? null : body.byteStream());
    }
}
