// Stands in for the camera-effects SDK's com.tencent.ttpic.b.a (the maker's SDK under its own short name, not taken from a registry).
package com.tencent.ttpic.b;

import unnamed.SampleHistogram;

/**
 * The charm score of the face in view: b() the score (0-120), c() the histogram of recent scores (null before any),
 * d() whether the score is normalised already.
 */
public class a {
    private static final a INSTANCE = new a();
    private int score;
    private SampleHistogram histogram;
    private boolean normalized;

    public static a a() {
        return INSTANCE;
    }

    public synchronized int b() {
        return score;
    }

    public synchronized SampleHistogram c() {
        return histogram;
    }

    public synchronized boolean d() {
        return normalized;
    }

    /** A new score: kept, and counted into the histogram. */
    public synchronized void update(int newScore, boolean isNormalized) {
        score = newScore;
        normalized = isNormalized;
        if (histogram == null) {
            histogram = new SampleHistogram(120, 24);
        }
        histogram.add(newScore);
    }
}
