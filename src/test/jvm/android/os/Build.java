/*
 * Gives Build.VERSION an initializer with no native call, so such probes load it and read SDK_INT
 * as 0.
 */
package android.os;

/**
 * Test-run-only stand-in, seen by the JVM's own class loader alone (Robolectric's sandbox reads android.*
 * from android-all itself). android-all's real Build.<clinit> calls a native method, so libraries that probe
 * Class.forName("android.os.Build$VERSION", true, systemClassLoader) (RxJava 1.x, conscrypt) would crash.
 */
public class Build {
    public static class VERSION {
        /**
         * Parsing keeps SDK_INT from being a compile-time constant that javac would inline into
         * callers.
         */
        public static final int SDK_INT = Integer.parseInt("0");
    }
}
