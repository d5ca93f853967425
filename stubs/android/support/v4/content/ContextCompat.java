/* Replacement for the Android support library's ContextCompat: the framework Context does the work. */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
