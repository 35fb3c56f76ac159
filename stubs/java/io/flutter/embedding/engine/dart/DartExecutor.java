// Stand-in for the Flutter engine's DartExecutor (the Flutter engine is a host that is not rebuilt here).
package io.flutter.embedding.engine.dart;

public class DartExecutor implements io.flutter.plugin.common.BinaryMessenger {
    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
