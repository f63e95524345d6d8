// Stand-in for Unity's player activity (the Unity engine can't be had here): a plain Activity base.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
