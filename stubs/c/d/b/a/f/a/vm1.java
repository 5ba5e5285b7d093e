/*
 * Stand-in for a services library type under its compiled name (c.d.b.a.f.a.vm1): app.util.AppUtils
 * only passes it along and calls none of its members.
 */
package c.d.b.a.f.a;

public interface vm1 {
}
