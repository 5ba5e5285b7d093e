/*
 * Stand-in for the services library's error log helper under its compiled name (c.d.b.a.b.j.i), as
 * app.util.AppUtils calls it.
 */
package c.d.b.a.b.j;

import android.util.Log;

public final class i {

    /** Logs the message and its cause as an error. */
    public static void c(String message, Throwable cause) {
        Log.e("i", message, cause);
    }
}
