/*
 * Stand-in for the services library's precondition and log helper under its compiled name
 * (c.d.b.a.b.j.i), as app.util.AppUtils calls it.
 */
package c.d.b.a.b.j;

import android.util.Log;

public final class i {

    /** Returns the object; a null one throws NullPointerException with the message. */
    public static <T> T a(T object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }

    /** Logs the message and its cause as an error. */
    public static void c(String message, Throwable cause) {
        Log.e("i", message, cause);
    }
}
