/*
 * Static wrappers over trace sections; every begin needs its end, on the same thread.
 */
package app.tracing;

import android.os.Trace;

public final class TraceSection {

    public static void begin(String name) {
        Trace.beginSection(name);
    }

    public static void end() {
        Trace.endSection();
    }
}
