// Stands in for Cling's org.fourthline.cling.support.model.PositionInfo (UPnP library, not served by a registry).
package org.fourthline.cling.support.model;

/** Where a transport is in its track ("H+:MM:SS" strings). */
public class PositionInfo {
    private final long track;
    private final String trackDuration;
    private final String trackMetaData;
    private final String trackURI;
    private final String relTime;
    private final String absTime;

    public PositionInfo() {
        this(0, "00:00:00", "", "", "00:00:00", "00:00:00");
    }

    public PositionInfo(long track, String trackMetaData, String trackURI) {
        this(track, "00:00:00", trackMetaData, trackURI, "00:00:00", "00:00:00");
    }

    public PositionInfo(long track, String trackDuration, String trackURI, String relTime, String absTime) {
        this(track, trackDuration, "", trackURI, relTime, absTime);
    }

    private PositionInfo(long track, String trackDuration, String trackMetaData, String trackURI, String relTime,
            String absTime) {
        this.track = track;
        this.trackDuration = trackDuration;
        this.trackMetaData = trackMetaData;
        this.trackURI = trackURI;
        this.relTime = relTime;
        this.absTime = absTime;
    }

    /**
     * Gives the track number as a plain long, whereas Cling's own PositionInfo returns it as an
     * UnsignedIntegerFourBytes.
     */
    public long getTrack() {
        return track;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getTrackMetaData() {
        return trackMetaData;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getAbsTime() {
        return absTime;
    }
}
