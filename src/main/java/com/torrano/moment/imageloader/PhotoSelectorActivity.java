package com.torrano.moment.imageloader;

import android.app.Activity;

// Shell: the Photo and moments issue finishes it.
public class PhotoSelectorActivity extends Activity {
}
