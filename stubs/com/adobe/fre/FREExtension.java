// Stand-in for the Adobe AIR runtime's FREExtension: the entry that AIR loads. AIR can't run here.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
