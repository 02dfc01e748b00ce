// Stand-in for the class the Flutter tool generates for the Dart module's own plugins: the module
// is not in the tree, so it has none to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
