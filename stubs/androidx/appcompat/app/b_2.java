// Stand-in for the AppCompat alert dialog, under the name that the app calls: a plain dialog.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class b_2 extends Dialog {
    public b_2(Context context) {
        super(context);
    }
}
