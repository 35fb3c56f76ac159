// Stand-in for the Flutter engine's FlutterEngineConfigurator (the Flutter engine is a host that is not rebuilt here).
package io.flutter.embedding.android;

/** A screen that hosts a Flutter engine's pages (the pages' channel services answer for such a screen). */
public interface FlutterEngineConfigurator {
}
