// Stand-in for the Flutter embedding's RenderMode (how the Flutter view would draw).
package io.flutter.embedding.android;

public enum RenderMode {
    surface, texture, image
}
