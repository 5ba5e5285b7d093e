/*
 * Stand-in for the image loader's application version signature under its compiled name
 * (c.b.a.t.a_2): a key made of the package name and the installed version code.
 */
package c.b.a.t;

import android.content.Context;
import android.content.pm.PackageManager;

public class a_2 {

    public final String key;

    public a_2(String key) {
        this.key = key;
    }

    public static a_2 a(Context context) {
        String version;
        try {
            version = String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            version = "unknown";
        }
        return new a_2(context.getPackageName() + "-" + version);
    }
}
