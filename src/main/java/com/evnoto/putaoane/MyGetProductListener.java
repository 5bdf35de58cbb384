/*
 * Turns the product-list response from PtFacade into status events on the context it was built
 * with. On success each product becomes a JSON object, and the array is sent as the
 * ProductsSuccessEvent payload. Each product is also stored in PayFunction.productMap under its
 * id, so a later pay call can reuse the product object PtFacade returned. Cancel and failure send
 * their own event codes.
 */
package com.evnoto.putaoane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.PtResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MyGetProductListener implements PtResponseListener<ArrayList<PtProduct>> {
	private FREContext fContext;

	public MyGetProductListener(FREContext context) {
		fContext = context;
	}

	@Override
	public void onCancel() {
		fContext.dispatchStatusEventAsync("ProductsCancelEvent",  "");
	}

	@Override
	public void onFailure(int errorcode, String errormsg) {
	
		// The payload is the code and message joined by a space: code 3 with message "timeout"
		// gives "3 timeout".
		fContext.dispatchStatusEventAsync("ProductsFailEvent",  errorcode +" "+errormsg);
		
	}

	@Override
	public void onSuccess(ArrayList<PtProduct> productList) {
		
		JSONArray arr = new JSONArray();
		
		for (int i = 0; i < productList.size(); i++) {
			JSONObject obj = new JSONObject();
			PtProduct p = productList.get(i);
			// If a put fails, the exception is printed and the partly filled object is still added
			// to both the array and the map.
			try {
				obj.put("productId", p.getProductId());
				obj.put("name", p.getName());
				obj.put("description", p.getDescription());
				obj.put("currency", p.getCurrency());
				obj.put("price", p.getPrice());
				obj.put("originPrice", p.getOriginPrice());
				obj.put("percentOff", p.getPercentOff());
				obj.put("version", p.getVersion());
			} catch (Exception e) {
				e.printStackTrace();
			}
			PayFunction.productMap.put(p.getProductId(), p);
			arr.put(obj);
		}

		Log.i("calbak", "GetProductListener  onSuccess");
		fContext.dispatchStatusEventAsync("ProductsSuccessEvent",  arr.toString());
	}
}
