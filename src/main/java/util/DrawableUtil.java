/*
 * Resolves a drawable resource id against the given context's current theme.
 */
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtil {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
