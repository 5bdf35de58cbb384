// Stand-in for the Adobe AIR runtime's FREContext: the extension's context that ActionScript talks to.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext
{
	/** The ActionScript side, which hears each status event. */
	public interface StatusEventListener
	{
		void onStatusEvent(String code, String level);
	}

	private StatusEventListener statusEventListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}

	public void setStatusEventListener(StatusEventListener listener)
	{
		statusEventListener = listener;
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		if (statusEventListener != null)
		{
			statusEventListener.onStatusEvent(code, level);
		}
	}
}
