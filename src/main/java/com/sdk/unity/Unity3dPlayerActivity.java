/*
 * Lifecycle bridge that extends Unity's player activity and passes its callbacks on to two
 * optional plugins found by reflection, so the app still runs when either plugin class is absent.
 * onCreate looks up the game center class once, caches its methods and calls its static instance()
 * to get the object they are invoked on. onStart, onStop and onActivityResult then invoke those
 * cached methods, while activity results are also passed to the in-app billing class, which is
 * looked up again on each call. Each lifecycle step also sends a message named after the callback
 * to the Unity object "Unity". Every reflection failure only prints a stack trace, so the activity
 * keeps running without that plugin.
 */
package com.sdk.unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Unity3dPlayerActivity extends UnityPlayerActivity
{
		/**
		 * Gates the Log.i calls in this class; it starts true and nothing here changes it.
		 */
		boolean mDebugLog = true;

		/**
		 * The GPG fields are filled in order by onCreate; any field after a failed lookup stays
		 * null, and a null method field makes the matching forwarder skip its call.
		 */
		Class GPG_Class = null;
		Object GPGObject;
		Method GPG_Instance = null;
		Method GPG_OnActivityResult = null;
		Method GPG_OnStop = null;
		Method GPG_OnStart = null;

		
		/**
		 * The game center plugin, the billing plugin and then super each get the result, each in
		 * its own try, so an exception from one still lets the others run.
		 */
		@Override
		protected void onActivityResult(int request, int response, Intent data)
		{
			if(mDebugLog)
				Log.i("Unity","GameHelper   onActivity Result Called "+request+"  "+response);
			
			try {
				if (GPG_OnActivityResult != null)
				GPG_OnActivityResult.invoke(GPGObject,request, response, data);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			
			// Forward the result to the in-app billing plugin, if it is present
			try
			{
				// Class.forName throws rather than returning null, so an absent billing plugin
				// ends in the ClassNotFoundException handler and only prints its trace.
				Class billingClass  = Class.forName("com.google.inapp.AndroidInAppBilling");
				if(billingClass!=null)
				{
					Method billingInstance  = billingClass.getDeclaredMethod("getInstance");
					Method billingOnActivityResult  = billingClass.getDeclaredMethod("onActivityResult",int.class, int.class, Intent.class);
					// getInstance is invoked with a null receiver, so it must be static; the
					// object it returns is the receiver for onActivityResult.
					billingOnActivityResult.invoke(billingInstance.invoke(null),request, response, data);
				}
			}catch(ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			super.onActivityResult(request, response, data);
			
		}	
		
		
		@Override
		public void onCreate(Bundle bundle){ 
			// super.onCreate runs first so the Unity player is set up before the message at the
			// end of this method is sent.
			super.onCreate(bundle);

			// Look up the Google game center plugin by reflection, if it is present
			try {
				GPG_Class  = Class.forName("com.sdk.unity.google.gamecenter.GoogleGameCenter");
				if(GPG_Class!=null)
				{
					
					// instance is static and is called below to get the singleton; the three other
					// methods are later invoked on that object from onActivityResult, onStart and
					// onStop.
					GPG_Instance  = GPG_Class.getDeclaredMethod("instance");
					GPG_OnActivityResult = GPG_Class.getDeclaredMethod("onActivityResult",int.class, int.class, Intent.class);
					GPG_OnStop = GPG_Class.getDeclaredMethod("StopGameHelper");
					GPG_OnStart = GPG_Class.getDeclaredMethod("StartGameHelper");
					GPGObject = GPG_Instance.invoke(null);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			
			if(mDebugLog)
				Log.i("Unity","Unity3dPlayerActivity onCreate() " );
			// Goes to method "UnityCallbackHandler" on the object "Unity".
			UnityPlayer.UnitySendMessage("Unity", "UnityCallbackHandler", "Unity3dPlayerActivity  Bundle onCreate");
		}
		
		
		@Override
		public void onDestroy() {
					UnityPlayer.UnitySendMessage("Unity", "onDestroy", "Unity3dPlayerNativeActivity   onDestroy()");
			if(mDebugLog) Log.i("Unity","Unity3dPlayerActivity onDestroy() ");
			super.onDestroy();
		}

		
		@Override
		protected void onPause() {
			UnityPlayer.UnitySendMessage("Unity", "onPause", "Unity3dPlayerNativeActivity   onDestroy()");
			if(mDebugLog) Log.i("Unity","Unity3dPlayerActivity onPause() ");
			super.onPause();
		}

		
		@Override
		protected void onResume() {
			UnityPlayer.UnitySendMessage("Unity", "onResume", "Unity3dPlayerNativeActivity   onDestroy()");
			if(mDebugLog) Log.i("Unity","Unity3dPlayerActivity onResume() ");
			super.onResume();
		}

		@Override
		public void onStart() {
		    // Start mirrors onStop: super first, then the plugin's StartGameHelper, then the Unity
		    // message; onStop reverses this and calls super last.
		    super.onStart();
			if(mDebugLog) Log.i("Unity","Unity3dPlayerActivity onStart() ");
			
			try {
				if (GPG_OnStart != null){
					GPG_OnStart.invoke(GPGObject);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			UnityPlayer.UnitySendMessage("Unity", "onStart", "Unity3dPlayerNativeActivity   onStart()");
		}
		
		@Override
		public void onStop() { 
			UnityPlayer.UnitySendMessage("Unity", "onStop", "Unity3dPlayerNativeActivity   onStop()");
		  if(mDebugLog) Log.i("Unity","Unity3dPlayerActivity onStop() ");
		  
			try {
				if (GPG_OnStop != null){
					// StopGameHelper returns without acting when the plugin has not yet created
					// its GameHelper.
					GPG_OnStop.invoke(GPGObject);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			super.onStop();
		}
	
}
