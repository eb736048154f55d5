// Stand-in for the ads SDK's interstitial ad. A request loads it at once; showing it closes it at
// once, and the listener hears of the close from the main looper.
package c.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class k {
    private boolean loaded;
    private c_2 listener = new c_2();

    public k(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void b(e request) {
        loaded = true;
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void f() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.l();
            }
        });
    }
}
