/*
 * Relays the outcome of one purchase request to the AIR side, turning each PtFacade callback into
 * a status event on the context that PayFunction passed in. Success serializes the receipt into a
 * JSON object. Failure sends the code and message joined by a space. Cancel and ready send an
 * empty payload.
 */
package com.evnoto.putaoane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;

import org.json.JSONObject;

class MyPurchaseListener implements PtPurchaseListener<PtReceipt> {
	private FREContext fContext = null;
	public MyPurchaseListener(FREContext context){
		fContext = context;
	}

	public void onCancel() {
		Log.i("calbak", "onCancel...............................:");
		fContext.dispatchStatusEventAsync("PayCancelEvent",  "");
	}

	public void onFailure(int errorcode, String errormsg) {
		Log.i("calbak", "onFailure...............................errorcode:"
				+ errorcode + "........errormsg:" + errormsg);
		// For example, code 3 with message "timeout" yields the payload "3 timeout".
		fContext.dispatchStatusEventAsync("PayFailEvent",  errorcode +" "+errormsg);
	}

	public void onSuccess(PtReceipt receipt) {

		JSONObject obj = new JSONObject();
		try {
			// Here the keys are gamerId and status, so the same receipt fields reach the AIR side
			// under different names than in ReceiptListSuccessEvent.
			obj.put("gamerId", receipt.getGamerId());
			obj.put("count", receipt.getCount());
			obj.put("productId", receipt.getProductId());
			obj.put("price", receipt.getPrice());
			obj.put("currency", receipt.getCurrency());
			obj.put("purchaseDate", receipt.getPurchaseDate());
			obj.put("generateDate", receipt.getGenerateDate());
			obj.put("uuid", receipt.getUuid());
			obj.put("status", receipt.getStatus());

		} catch (Exception e) {
			e.printStackTrace();
		}

		fContext.dispatchStatusEventAsync("PaySuccessEvent",  obj.toString());
	}

	public void onReady() {

		Log.i("tag", "CreateProductListener  onReady ready:");
		fContext.dispatchStatusEventAsync("PayReadyEvent",  "");

	}

}
