/* Stand-in for the Unity engine's native activity: a plain activity that becomes the current one. */
package com.unity3d.player;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
}
