/*
 * Deferred task capturing a flag and a string; when run, it calls f.a(), then passes a flag-chosen
 * code and the converted string to f.a.
 */
package com.igexin.push.core.e;

import com.igexin.push.a.d;

public final class f$19 extends d {
    final f this$0;
    final boolean val$a;
    final String val$b;

    public f$19(f f1, boolean z1, String s1) {
        this.this$0 = f1;
        this.val$a = z1;
        this.val$b = s1;
    }

    @Override
    public final void a_() throws Exception {
        f.a();
        // code 50 when the flag is set, 49 otherwise
        f.a(d_3, val$a ? 50 : 49, f.access$5400(val$b));
    }
}
