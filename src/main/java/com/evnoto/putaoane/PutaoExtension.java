/*
 * Entry point that AIR loads; each createContext call, whatever the type string, returns a fresh
 * PutaoContext.
 */
package com.evnoto.putaoane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PutaoExtension implements FREExtension
{
	@Override
	public FREContext createContext(String pType)
	{
		return new PutaoContext();
	}
	
	@Override
	public void dispose()
	{
	}

	@Override
	public void initialize()
	{
	}
}
