package com.fentera.bs;

import android.app.Activity;

/**
 * The in-app web page that AndroidPlatForm.kaiwangye opens when asked for a web view.
 */
public class ActFlashPlay extends Activity {
}
