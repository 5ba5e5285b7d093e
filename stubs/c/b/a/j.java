/*
 * Stand-in for the image loader's request under its compiled name (c.b.a.j): it loads a drawable
 * resource into an ImageView.
 */
package c.b.a;

import android.content.Context;
import android.widget.ImageView;

import c.b.a.s.f;

public class j {

    /** The context the request loads with. */
    public final Context B;
    public Integer resourceId;
    public f options;

    public j(Context context) {
        this.B = context;
    }

    public j a(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public j a(f options) {
        this.options = options;
        return this;
    }

    /** Shows the drawable resource that was loaded. */
    public void a(ImageView view) {
        view.setImageDrawable(B.getDrawable(resourceId));
    }
}
