// Stand-in for the Adobe AIR runtime's FREObject: an ActionScript value, held here as text.
package com.adobe.fre;

public class FREObject
{
	private final String value;

	private FREObject(String value)
	{
		this.value = value;
	}

	/** How the host side makes an ActionScript string. */
	public static FREObject newObject(String value)
	{
		return new FREObject(value);
	}

	public String getAsString()
	{
		return value;
	}

	/** Throws NumberFormatException on text that isn't a whole number, as AIR's type mismatch does. */
	public int getAsInt()
	{
		return Integer.parseInt(value);
	}
}
