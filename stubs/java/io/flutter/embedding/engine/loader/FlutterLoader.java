// Stand-in for the Flutter engine's FlutterLoader (the Flutter engine is a host that is not rebuilt here):
// no engine library is loaded, so it never becomes initialised.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    /** Read by the app through reflection. */
    private boolean initialized = false;
}
