// Stand-in for the support library's activity base class, which every screen extends.
package b.b.k;

import android.app.Activity;

public class h extends Activity {
}
