/*
 * Sends the user's name and uuid to the AIR side as a JSON payload with UserInfoSuccessEvent when
 * PtFacade returns the user info.
 */
package com.evnoto.putaoane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.talsavia.pdk.api.PtResponseListener;
import com.talsavia.pdk.api.PtUser;

import org.json.JSONObject;

class MyUserInfoListener implements PtResponseListener<PtUser> {
	private FREContext fContext;
	
	public MyUserInfoListener(FREContext context) {
		fContext = context;
	}

	/**
	 * Cancel and failure dispatch nothing, so the AIR side gets no event in those cases.
	 */
	@Override
	public void onCancel() {

	}

	@Override
	public void onFailure(int errorcode, String errormsg) {

	}

	@Override
	public void onSuccess(PtUser user) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("userName", user.getUserName());
			obj.put("uuid", user.getUuid());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		fContext.dispatchStatusEventAsync("UserInfoSuccessEvent",  obj.toString());
		Log.i("calbak", " UserInfoListener  onSuccess");

	}

}
