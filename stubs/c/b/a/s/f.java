/*
 * Stand-in for the image loader's request options under their compiled name (c.b.a.s.f): options
 * that carry a signature key.
 */
package c.b.a.s;

import c.b.a.t.a_2;

public class f {

    public final a_2 signature;

    public f(a_2 signature) {
        this.signature = signature;
    }

    public static f b(a_2 signature) {
        return new f(signature);
    }
}
