/*
 * Extension context that AIR creates. It registers itself with the activity wrapper for activity
 * results and state changes, and exposes the native functions under the names the AIR side calls.
 * Activity results are forwarded unchanged to PtFacade.cancelCallBack. Every listener dispatches
 * its status events on this context.
 */
package com.evnoto.putaoane;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.talsavia.pdk.api.PtFacade;

import java.util.HashMap;
import java.util.Map;

public class PutaoContext extends FREContext implements ActivityResultCallback, StateChangeCallback
{
	/**
	 * Fetched once per context and set to null in dispose, so a second dispose does nothing.
	 */
	private AndroidActivityWrapper aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
	
	public PutaoContext()
	{
		aaw.addActivityResultListener(this);
		aaw.addActivityStateChangeListner(this);
	}

	/**
	 * Every request code is forwarded, with no filtering by which activity was launched.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		PtFacade.getInstance().cancelCallBack(requestCode, resultCode, data);
	}

	@Override
	public void dispose()
	{
		// Both listeners are removed before the reference is dropped, so the wrapper stops calling
		// this disposed context.
		if (aaw != null)
		{
			aaw.removeActivityResultListener(this);
			aaw.removeActivityStateChangeListner(this);
			aaw = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

	}
	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
	{
		// No state triggers any work; the SDK is shut down only through the destroy function.
		switch (state)
	    {
	      case STARTED: 
	        break;
	      case RESTARTED: 
	        break;
	      case RESUMED: 
	        break;
	      case PAUSED: 
	        break;
	      case STOPPED: 
	        break;
	      case DESTROYED: 
	        break;
	      }
		
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map with new function objects is built on each call. The keys are the names used
		// from ActionScript.
		Map<String, FREFunction> map = new HashMap<String, FREFunction>();
		map.put("init", new InitFunction());
		map.put("destroy", new DestroyFunction());
		map.put("pay", new PayFunction());
		map.put("requestProducts", new RequestProductsFunction());
		map.put("requestReceipts", new RequestReceiptsFunction());
		map.put("requestUserInfo",new RequestUserInfoFunction());
		return map;
	}
}
