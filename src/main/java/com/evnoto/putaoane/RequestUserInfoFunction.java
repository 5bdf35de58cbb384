/*
 * Asks the platform SDK for user info and returns null at once; the answer comes later through a
 * listener built with the extension context.
 */
package com.evnoto.putaoane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talsavia.pdk.api.PtFacade;

public class RequestUserInfoFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		PtFacade.getInstance().requestUserInfo(new MyUserInfoListener(context));
		return null;
	}

}
