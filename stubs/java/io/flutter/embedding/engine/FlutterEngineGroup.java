// Stand-in for the Flutter engine's FlutterEngineGroup (the Flutter engine is a host that is not rebuilt here).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {
    private final String[] shellArgs;
    /** The engines this group made that still run. */
    private final java.util.List<FlutterEngine> activeEngines = new java.util.ArrayList<>();

    public FlutterEngineGroup(Context context, String[] shellArgs) {
        this.shellArgs = shellArgs;
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint entrypoint) {
        FlutterEngine engine = new FlutterEngine(context, entrypoint);
        activeEngines.add(engine);
        return engine;
    }
}
