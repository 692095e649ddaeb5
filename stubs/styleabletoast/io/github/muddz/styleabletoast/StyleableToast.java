package io.github.muddz.styleabletoast;

import android.content.Context;
import android.widget.Toast;

/*
 * Stand-in for the StyleableToast library (not the real library, which is not served): only the
 * members the app calls. It shows a plain Toast with the text; the style is kept, not drawn.
 */
public class StyleableToast {

    private final Toast toast;
    private final int style;

    private StyleableToast(Context context, String text, int style) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        this.style = style;
    }

    public static StyleableToast makeText(Context context, String text, int style) {
        return new StyleableToast(context, text, style);
    }

    public void show() {
        toast.show();
    }
}
