/*
 * Shuts down the PtFacade singleton when called from AIR; it ignores its arguments and always
 * returns null.
 */
package com.evnoto.putaoane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talsavia.pdk.api.PtFacade;

public class DestroyFunction implements FREFunction
{
	public DestroyFunction()
	{
		super();
	}
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		PtFacade.getInstance().shutdown();
		return null;
	}
}
