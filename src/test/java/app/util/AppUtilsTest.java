/*
 * Robolectric test pinning the exact output of the AppUtils helpers, using real Android objects
 * such as Parcel, XmlPullParser and RecyclerView. It also covers putChecked's order of null checks
 * and the rule that the map is left untouched when a check fails.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.util.Xml;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.b.a.f.a.vm1;

import java.io.StringReader;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void helpersReturnWhatTheirNamesSay() throws Exception {
        // newBuilder starts a builder with the given text. newBuilderFour joins its four strings;
        // the leading int does not appear in the result.
        assertEquals("ab", AppUtils.newBuilder("a").append("b").toString());
        assertEquals("abcd", AppUtils.newBuilderFour(1, "a", "b", "c", "d").toString());
        // Expected results as they stand: sumLength(null, 2) gives 6, concatUri writes null as the
        // text null, and the leading 0 adds nothing to the concatenations.
        assertEquals(6, AppUtils.sumLength(null, 2));
        assertEquals("u:null", AppUtils.concatUri("u:", null));
        assertEquals("n7", AppUtils.concatWithInt(0, "n", 7));
        assertEquals("abc", AppUtils.concatThree(0, "a", "b", "c"));
        Fragment fragment = new Fragment();
        assertEquals("[" + fragment + "]", AppUtils.concatFragment("[", fragment, "]"));

        // appendLayoutName is expected to append the list's layout manager's toString after the
        // builder's text.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager layout = new LinearLayoutManager(RuntimeEnvironment.getApplication());
        list.setLayoutManager(layout);
        assertEquals("x" + layout, AppUtils.appendLayoutName(list, new StringBuilder("x")));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        // next moves the parser onto the start tag, so the position description is filled in
        // before it is compared.
        parser.next();
        assertEquals(parser.getPositionDescription() + "!", AppUtils.appendPosition(parser, new StringBuilder(), "!"));

        Parcel parcel = Parcel.obtain();
        Binder binder = new Binder();
        parcel.writeStrongBinder(binder);
        // The parcel is rewound to 0 so that readBinder reads the binder just written; the same
        // object must come back.
        parcel.setDataPosition(0);
        assertSame(binder, AppUtils.readBinder(parcel).asBinder());

        // remoteError is expected to give an exception whose message is null.
        assertNull(AppUtils.remoteError("failed", new Exception()).getMessage());
    }

    @Test
    public void putCheckedPutsOnlyWhenValueAndProviderAreThere() {
        // Anonymous subclass with an empty body, used both as the provider and as the stored
        // entry.
        vm1 entry = new vm1() {
        };
        LinkedHashMap<String, vm1> map = new LinkedHashMap<String, vm1>();
        // With both value and provider null-checked, a missing value fails first, with the value
        // message.
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> AppUtils.putChecked(null, "value missing", entry, "provider missing", map, "k", entry));
        assertEquals("value missing", missing.getMessage());
        missing = assertThrows(NullPointerException.class,
                () -> AppUtils.putChecked("v", "value missing", null, "provider missing", map, "k", entry));
        assertEquals("provider missing", missing.getMessage());
        // Neither failed call may leave anything in the map.
        assertTrue(map.isEmpty());

        // With both present, the entry is stored under key k.
        AppUtils.putChecked("v", "value missing", entry, "provider missing", map, "k", entry);
        assertSame(entry, map.get("k"));
    }
}
