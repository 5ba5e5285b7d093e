/*
 * Stand-in for the image loader's entry point under its compiled name (c.b.a.b_2), as StartActivity
 * calls it: b(context) gives the loader, a(activity) binds it to the activity and c() starts a
 * request for a drawable.
 */
package c.b.a;

import android.app.Activity;
import android.content.Context;

public class b_2 {

    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public static b_2 b(Context context) {
        return new b_2(context.getApplicationContext());
    }

    public b_2 a(Activity activity) {
        return new b_2(activity);
    }

    public j c() {
        return new j(context);
    }
}
