// Stand-in for the Adobe AIR runtime's AndroidActivityWrapper: holds the host Activity and passes its
// results on to the registered listeners, as AIR does from its own activity.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper
{
	public enum ActivityState { STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

	private static final AndroidActivityWrapper instance = new AndroidActivityWrapper();

	private final List<ActivityResultCallback> resultListeners = new ArrayList<ActivityResultCallback>();
	private final List<StateChangeCallback> stateListeners = new ArrayList<StateChangeCallback>();
	private Activity activity;

	public static AndroidActivityWrapper GetAndroidActivityWrapper()
	{
		return instance;
	}

	public Activity getActivity()
	{
		return activity;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public void addActivityResultListener(ActivityResultCallback listener)
	{
		resultListeners.add(listener);
	}

	public void removeActivityResultListener(ActivityResultCallback listener)
	{
		resultListeners.remove(listener);
	}

	public void addActivityStateChangeListner(StateChangeCallback listener)
	{
		stateListeners.add(listener);
	}

	public void removeActivityStateChangeListner(StateChangeCallback listener)
	{
		stateListeners.remove(listener);
	}

	/** Called with each result of the host activity. */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (ActivityResultCallback listener : new ArrayList<ActivityResultCallback>(resultListeners))
		{
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
}
