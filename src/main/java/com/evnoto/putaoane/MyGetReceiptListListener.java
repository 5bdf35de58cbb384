/*
 * Relays the receipt-list response from PtFacade to the AIR side as status events. On success each
 * receipt becomes a JSON object, and the array is sent as the ReceiptListSuccessEvent payload.
 * Cancel and failure send their own events with an empty payload.
 */
package com.evnoto.putaoane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MyGetReceiptListListener implements PtPurchaseListener<ArrayList<PtReceipt>> {

	private FREContext fContext;

	public MyGetReceiptListListener(FREContext context) {
		fContext = context;
	}

	@Override
	public void onCancel() {
		Log.i("calbak", "GetOrderListListener  onFailure errorcode:");
		fContext.dispatchStatusEventAsync("ReceiptListCancelEvent",  "");
	}

	@Override
	public void onFailure(int errorcode, String errormsg) {
		// The error code and message reach only the log; the dispatched event carries an empty
		// string.
		Log.i("calbak", "GetOrderListListener  onFailure errorcode:"
				+ errorcode + " errormsg:" + errormsg);
		
		fContext.dispatchStatusEventAsync("ReceiptListFailEvent",  "");
	}

	@Override
	public void onSuccess(ArrayList<PtReceipt> receiptList) {
		Log.i("calbak", "GetOrderListListener  receiptList size.....:"
				+ receiptList.size());

		JSONArray arr = new JSONArray();
		for (int i = 0; i < receiptList.size(); i++) {

			JSONObject obj = new JSONObject();

			PtReceipt ptReceipt = receiptList.get(i);

			// A failing put is printed, and the partial object is still appended after the try. So
			// the array has one entry per receipt.
			try {
				
				// The gamer id is sent under the key userId and the status under state. The AIR
				// side has to read these keys, which differ from those used by the single-purchase
				// event.
				obj.put("userId", ptReceipt.getGamerId());
				obj.put("state", ptReceipt.getStatus());
				obj.put("productId", ptReceipt.getProductId());
				obj.put("uuid", ptReceipt.getUuid());
				obj.put("price", ptReceipt.getPrice());
				obj.put("count", ptReceipt.getCount());
				obj.put("currency", ptReceipt.getCurrency());
				obj.put("generateDate", ptReceipt.getGenerateDate());
				obj.put("purchaseDate", ptReceipt.getPurchaseDate());
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			arr.put(obj);
		}
		
		fContext.dispatchStatusEventAsync("ReceiptListSuccessEvent",  arr.toString());

	}

	@Override
	public void onReady() {
		// 未实现
	}

}
