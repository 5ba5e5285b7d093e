/*
 * Stateless static helpers. They build strings through StringBuilder or concatenation, null-check
 * arguments before putting into a map, read a binder from a Parcel, and turn an error message into
 * a RemoteException.
 */
package app.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.d.b.a.b.j.i;
import c.d.b.a.f.a.vm1;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class AppUtils {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Capacity is only the starting size, and the builder grows past it: (4, "ab", "cd", "ef",
     * "gh") holds "abcdefgh".
     */
    public static StringBuilder newBuilderFour(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    /**
     * Only key and entry reach the map; value and provider are only checked for null first.
     */
    public static void putChecked(String value, String valueMessage, vm1 provider, String providerMessage, LinkedHashMap map, String key, vm1 entry) {
		// value is checked before provider, and either failing check throws NullPointerException
		// with its message, leaving the map untouched.
		Preconditions.checkNotNull(value, valueMessage);
		Preconditions.checkNotNull(provider, providerMessage);
		map.put(key, entry);
	}

    public static IObjectWrapper readBinder(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not use it after this call.
        parcel.recycle();
        return wrapper;
    }

    public static RemoteException remoteError(String message, Throwable cause) {
        // The message and cause go only to i.c, and the returned RemoteException is built without
        // them.
        i.c(message, cause);
        return new RemoteException();
    }

    public static int sumLength(String text, int extra) {
        // String.valueOf turns null into "null", so ("abc", 2) gives 5 and (null, 3) gives 7.
        return String.valueOf(text).length() + extra;
    }

    public static String appendLayoutName(RecyclerView view, StringBuilder builder) {
        // The layout manager's toString is appended, or "null" when none is set.
        builder.append(view.getLayoutManager());
        return builder.toString();
    }

    public static String concatUri(String prefix, Uri uri) {
        // A null uri is concatenated as "null".
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

	public static String concatWithInt(int capacity, String text, int number) {
		// For example, (8, "page", 3) returns "page3".
		return new StringBuilder(capacity).append(text).append(number).toString();
	}

	public static String concatThree(int capacity, String first, String second, String third) {
		return new StringBuilder(capacity).append(first).append(second).append(third).toString();
	}
	
}
