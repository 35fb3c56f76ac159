// Stands in for the cast library's com.android.cast.dlna.dmr.service.AVTransportServiceImpl (Android-DLNA, not
// served by a registry): the renderer's AVTransport service over its AvTransportControl.
package com.android.cast.dlna.dmr.service;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceId;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;

/** Answers the AVTransport actions from the control, and sends its state to subscribers after each command. */
public final class AvTransportServiceImpl {
    private AvTransportServiceImpl() {
    }

    public static Service<?, ?> create(final AvTransportControl control) {
        final Service<?, ?> service = new Service<>(new UDAServiceId("AVTransport"));
        final AVTransportLastChangeParser parser = new AVTransportLastChangeParser();
        final Runnable fire = () -> {
            Map<String, String> state = new LinkedHashMap<>();
            state.put("TransportState", control.b().getCurrentTransportState().name());
            service.fireLastChange(parser.generate(state));
        };
        service.setAction("SetAVTransportURI", in -> {
            control.l((String) in.get("CurrentURI"), (String) in.get("CurrentURIMetaData"));
            Map<String, String> state = new LinkedHashMap<>();
            state.put("AVTransportURI", (String) in.get("CurrentURI"));
            service.fireLastChange(parser.generate(state));
            return new HashMap<>();
        });
        service.setAction("SetNextAVTransportURI", in -> {
            control.d((String) in.get("NextURI"), (String) in.get("NextURIMetaData"));
            return new HashMap<>();
        });
        service.setAction("Play", in -> {
            control.play((String) in.get("Speed"));
            fire.run();
            return new HashMap<>();
        });
        service.setAction("Pause", in -> {
            control.pause();
            fire.run();
            return new HashMap<>();
        });
        service.setAction("Stop", in -> {
            control.stop();
            fire.run();
            return new HashMap<>();
        });
        service.setAction("Seek", in -> {
            control.e((String) in.get("Unit"), (String) in.get("Target"));
            return new HashMap<>();
        });
        service.setAction("Next", in -> {
            control.next();
            fire.run();
            return new HashMap<>();
        });
        service.setAction("Previous", in -> {
            control.previous();
            fire.run();
            return new HashMap<>();
        });
        service.setAction("GetTransportInfo", in -> {
            TransportInfo info = control.b();
            Map<String, Object> out = new HashMap<>();
            out.put("CurrentTransportState", info.getCurrentTransportState().name());
            out.put("CurrentTransportStatus", info.getCurrentTransportStatus().name());
            out.put("CurrentSpeed", info.getCurrentSpeed());
            return out;
        });
        // The UPnP AVTransport GetMediaInfo action also returns NrTracks, MediaDuration, NextURI,
        // NextURIMetaData, PlayMedium, RecordMedium and WriteStatus, but this stub answers only
        // the current URI and its metadata.
        service.setAction("GetMediaInfo", in -> {
            MediaInfo info = control.f();
            Map<String, Object> out = new HashMap<>();
            out.put("CurrentURI", info.getCurrentURI());
            out.put("CurrentURIMetaData", info.getCurrentURIMetaData());
            return out;
        });
        // The standard GetPositionInfo action also returns Track, TrackMetaData, RelCount and
        // AbsCount, which this stub leaves out of its answer.
        service.setAction("GetPositionInfo", in -> {
            PositionInfo info = control.i();
            Map<String, Object> out = new HashMap<>();
            out.put("TrackDuration", info.getTrackDuration());
            out.put("TrackURI", info.getTrackURI());
            out.put("RelTime", info.getRelTime());
            out.put("AbsTime", info.getAbsTime());
            return out;
        });
        return service;
    }
}
