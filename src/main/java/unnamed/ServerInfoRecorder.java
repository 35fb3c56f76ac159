package unnamed;

/** Notes what a download's server said (its headers) for the download's failure reports. */
public interface ServerInfoRecorder {
    void record(HttpRequest request, HttpResponse response);
}
