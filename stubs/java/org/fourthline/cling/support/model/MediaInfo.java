// Stands in for Cling's org.fourthline.cling.support.model.MediaInfo (UPnP library, not served by a registry).
package org.fourthline.cling.support.model;

/** What a transport holds: its current URI and that URI's metadata. */
public class MediaInfo {
    private final String currentURI;
    private final String currentURIMetaData;

    public MediaInfo() {
        this("", "");
    }

    public MediaInfo(String currentURI, String currentURIMetaData) {
        this.currentURI = currentURI;
        this.currentURIMetaData = currentURIMetaData;
    }

    public String getCurrentURI() {
        return currentURI;
    }

    public String getCurrentURIMetaData() {
        return currentURIMetaData;
    }
}
