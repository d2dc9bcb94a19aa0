// Stand-in for the StyleableToast library (not served by any registry here): shows the text as a plain toast.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.widget.Toast;

public class StyleableToast {

    private Toast toast;

    private StyleableToast(Toast toast) {
        this.toast = toast;
    }

    /**
     * The style is ignored here; the real library applies that style to the toast.
     */
    public static StyleableToast makeText(Context context, String text, int length, int style) {
        return new StyleableToast(Toast.makeText(context, text, length));
    }

    public void show() {
        toast.show();
    }
}
