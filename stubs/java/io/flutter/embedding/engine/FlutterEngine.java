// Stand-in for the Flutter engine's FlutterEngine (the Flutter engine is a host that is not rebuilt here).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor.DartEntrypoint entrypoint;
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context, DartExecutor.DartEntrypoint entrypoint) {
        this.context = context;
        this.entrypoint = entrypoint;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
