// Stand-in for the Flutter engine's BinaryMessenger (the Flutter engine is a host that is not rebuilt here).
package io.flutter.plugin.common;

/** What channels to the Dart side are opened over. */
public interface BinaryMessenger {
}
