// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.PTDetectInfo (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi;

import android.graphics.PointF;

import com.tencent.aekit.plugin.core.AIAttr;
import com.tencent.ttpic.openapi.facedetect.FaceDetector;

import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FaceActionCount;

/** What one camera frame's detection found: the face, hand and body points, expressions and action counts. */
public class PTDetectInfo {
    public long timestamp;
    public List<PointF> facePoints;
    public float[] faceAngles;
    public List<PointF> handPoints;
    public List<PointF> bodyPoints;
    public Set<Integer> triggeredExpression;
    public Map<Integer, FaceActionCount> faceActionCounter;
    public Map<Integer, Integer> handActionCounter;
    public AIAttr aiAttr;
    public FaceDetector faceDetector;
}
