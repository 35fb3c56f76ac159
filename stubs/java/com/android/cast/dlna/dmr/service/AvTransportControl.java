// Stands in for the cast library's com.android.cast.dlna.dmr.service.AvTransportControl (Android-DLNA, not served by
// a registry): the renderer's AVTransport, as its callers name its members.
package com.android.cast.dlna.dmr.service;

import android.content.Context;
import android.util.Log;

import org.fourthline.cling.support.avtransport.AVTransportException;
import org.fourthline.cling.support.model.DeviceCapabilities;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportAction;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportSettings;

/**
 * The AVTransport of a renderer. The transport commands log what they are asked; an implementation does the rest.
 * a: its logger; b: transport info; c: the actions it offers now; d: set the next URI; e: seek; f: media info;
 * g: its context; h: transport settings; i: position info; j: device capabilities; k: set the play mode; l: set the
 * current URI.
 */
public interface AvTransportControl {
    String TAG = "AvTransportControl";

    Object a();

    TransportInfo b();

    TransportAction[] c();

    default void d(String nextURI, String nextURIMetaData) {
        Log.i(TAG, "setNextAVTransportURI: " + nextURI);
    }

    default void e(String unit, String target) {
        Log.i(TAG, "seek: " + unit + " " + target);
    }

    MediaInfo f();

    Context g();

    TransportSettings h();

    PositionInfo i();

    DeviceCapabilities j();

    default void k(String playMode) {
        Log.i(TAG, "setPlayMode: " + playMode);
        h().setPlayMode(playMode);
    }

    default void l(String currentURI, String currentURIMetaData) throws AVTransportException {
        Log.i(TAG, "setAVTransportURI: " + currentURI);
    }

    default void play(String speed) {
        Log.i(TAG, "play: " + speed);
    }

    default void pause() {
        Log.i(TAG, "pause");
    }

    default void stop() {
        Log.i(TAG, "stop");
    }

    default void next() throws AVTransportException {
        Log.i(TAG, "next");
    }

    default void previous() throws AVTransportException {
        Log.i(TAG, "previous");
    }
}
