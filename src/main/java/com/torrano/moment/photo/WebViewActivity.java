package com.torrano.moment.photo;

import android.app.Activity;

// Shell: the Photo and moments issue finishes it.
public class WebViewActivity extends Activity {
}
