// Stand-in for the Getui push SDK's core manager (push SDK not served): keeps the messages its tasks report.
package com.igexin.push.core.e;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class f {
    /** Each reported message: kind, code and body. */
    public static final List<Object[]> reported = new ArrayList<>();
    static boolean started;

    /** Starts the manager before a report. */
    public static void a() {
        started = true;
    }

    public static void a(int kind, int code, byte[] body) {
        reported.add(new Object[]{kind, code, body});
    }

    public static byte[] access$5400(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }
}
