/*
 * Reads three strings from the argument array and passes them, with the host activity, to the
 * PtFacade singleton's init.
 */
package com.evnoto.putaoane;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talsavia.pdk.api.PtFacade;

public class InitFunction implements FREFunction
{
	public InitFunction()
	{
		super();
	}
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		final Activity activity = context.getActivity();
		// Any failure is printed and swallowed, so the caller still gets null and no event. This
		// covers fewer than three arguments or a value that is not a string.
		try
		{
			String developerId = args[0].getAsString();
			String signKey = args[1].getAsString();
			String verifyKey = args[2].getAsString();
			
			PtFacade.getInstance().init( activity,  developerId,signKey,verifyKey);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
