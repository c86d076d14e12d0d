package android.support.v7.app;

import android.app.Activity;

/** Stand-in for the support library's AppCompatActivity, served only as AARs that Maven can't put on a class path. */
public class AppCompatActivity extends Activity {
}
