/*
 * Native-activity variant of the Unity player activity that only relays lifecycle events, sending
 * onCreate, onStart, onStop and onDestroy as messages of the same name to the Unity object
 * "Unity". It looks up no plugins, so no game center or billing work is forwarded from here.
 */
package com.sdk.unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public class Unity3dPlayerNativeActivity extends UnityPlayerNativeActivity
{ 
	
		/**
		 * False, so the Log.i calls in this class stay silent unless the value is changed here.
		 */
		boolean isDebug = false;
		
		@Override
		protected void onActivityResult(int request, int response, Intent data)
		{
					// Results go only to super; no plugin sees them from this activity.
					super.onActivityResult(request, response, data);		
		}	
		
		
		@Override
		public void onCreate(Bundle bundle){ 
			super.onCreate(bundle);
			if(isDebug) Log.i("UnityAndroid","Unity3dPlayerNativeActivity onCreate() " );
			UnityPlayer.UnitySendMessage("Unity", "onCreate", "Unity3dPlayerNativeActivity   onCreate()");
		}
		
		
		@Override
				public void onDestroy() {
					UnityPlayer.UnitySendMessage("Unity", "onDestroy", "Unity3dPlayerNativeActivity   onDestroy()");
			if(isDebug) Log.i("UnityAndroid","Unity3dPlayerNativeActivity onDestroy() ");
			super.onDestroy();
		}

		
		@Override
				public void onStart() {
			      super.onStart();
					UnityPlayer.UnitySendMessage("Unity", "onStart", "Unity3dPlayerNativeActivity   onStart()");		    
			if(isDebug) Log.i("UnityAndroid","Unity3dPlayerNativeActivity onStart() ");
		}
		
		@Override
				public void onStop() { 
					UnityPlayer.UnitySendMessage("Unity", "onStop", "Unity3dPlayerNativeActivity   onStop()");
			  if(isDebug) Log.i("UnityAndroid","Unity3dPlayerNativeActivity onStop() ");
			  super.onStop();
		}
	
}
