// Stand-in for the old support library's ViewCompat (not the vendor's code), which hellocharts 1.5.8 calls
// to redraw its charts; see ScrollerCompat for why. Hands on to the framework View. Only the member called.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
