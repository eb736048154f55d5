// Stand-in for the ads SDK's start call: there is no ads service here, so the SDK is reported
// ready at once.
package b.b.k.k;

import android.content.Context;

import c.c.b.a.a.x.b_2;
import c.c.b.a.a.x.c_2;

public class i {
    public static void y0(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
