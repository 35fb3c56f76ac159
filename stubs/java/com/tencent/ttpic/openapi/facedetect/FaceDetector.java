// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.facedetect.FaceDetector (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi.facedetect;

import java.util.HashMap;
import java.util.Map;

import unnamed.FaceActionCount;

/** The face detector's action counter: counts each face action; a locked counter holds its counts. */
public class FaceDetector {
    private final Map<Integer, FaceActionCount> counter = new HashMap<>();
    private boolean locked;

    public Map<Integer, FaceActionCount> getFaceActionCounter() {
        return counter;
    }

    public void countAction(int action) {
        if (locked) {
            return;
        }
        FaceActionCount count = counter.get(action);
        if (count == null) {
            count = new FaceActionCount();
            counter.put(action, count);
        }
        count.count++;
    }

    public void lockActionCounter() {
        locked = true;
    }

    public void clearActionCounter() {
        counter.clear();
        locked = false;
    }
}
