// Stand-in for Unity's UnityPlayer (the Unity engine can't be had here): each message sent to the
// game is printed on stdout as "Unity <- method: message" and logged, so a run shows what Unity gets.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("Unity <- " + method + ": " + message);
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
