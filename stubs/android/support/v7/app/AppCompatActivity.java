/* Replacement for the Android support library's AppCompatActivity: the framework Activity and its action bar do the work. */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
