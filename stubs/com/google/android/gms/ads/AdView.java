// Stand-in for the ads SDK's banner view. A request loads it, and the listener hears of it from
// the main looper, after the screen has set it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import c.c.b.a.a.c_2;
import c.c.b.a.a.e;

public class AdView extends View {
    private c_2 listener = new c_2();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(e request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.z();
            }
        });
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }
}
