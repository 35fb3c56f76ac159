// Stand-in for the Flutter engine's RenderMode (the Flutter engine is a host that is not rebuilt here).
package io.flutter.embedding.android;

/** How a Flutter screen draws: on a surface, a texture or images. */
public enum RenderMode {
    surface, texture, image
}
