// Stand-in for the support library's share intent builder: a SEND intent that names the calling
// app, a chooser title, and address and stream lists that the caller moves into the intent.
package b.g.d;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;

public class i {
    public Context a;
    public Intent b;
    public CharSequence c;
    public ArrayList<String> d;
    public ArrayList<String> e;
    public ArrayList<String> f;
    public ArrayList<Uri> g;

    public i(Activity activity, ComponentName caller) {
        a = activity;
        b = new Intent(Intent.ACTION_SEND);
        b.putExtra("android.intent.extra.CALLING_PACKAGE", activity.getPackageName());
        b.putExtra("android.intent.extra.CALLING_ACTIVITY", caller);
    }

    /** Adds the addresses to the string-array extra, after any it already holds. */
    public void a(String extra, ArrayList<String> addresses) {
        ArrayList<String> all = new ArrayList<>();
        String[] held = b.getStringArrayExtra(extra);
        if (held != null) {
            all.addAll(Arrays.asList(held));
        }
        all.addAll(addresses);
        b.putExtra(extra, all.toArray(new String[0]));
    }
}
