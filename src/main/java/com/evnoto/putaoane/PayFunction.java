/*
 * Starts a purchase from AIR. It reads a product as a JSON string, an external order number and a
 * count, then hands them to PtFacade with a MyPurchaseListener that reports the result back as
 * events.
 */
package com.evnoto.putaoane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talsavia.pdk.api.PtFacade;
import com.talsavia.pdk.api.PtProduct;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayFunction implements FREFunction {

	/**
	 * Shared static state, filled by MyGetProductListener on each successful product query and
	 * keyed by product id.
	 */
	public static Map<String, PtProduct> productMap = new HashMap<String, PtProduct>();

	public PayFunction() {
		super();
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		try {
			String productJson = args[0].getAsString();
			final JSONObject json = new JSONObject(productJson);

			// Every listed key must be present with the right type, or getString/getInt throws and
			// no purchase starts. The product built here is used only when the map has no entry
			// for the id.
			PtProduct p = new PtProduct(json.getString("productId"),
					json.getString("name"), json.getString("description"),
					json.getString("currency"), json.getInt("price"),
					json.getInt("originPrice"), json.getInt("percentOff"),
					json.getInt("version"));

			String item_id = json.getString("productId");
			String out_order_no = args[1].getAsString();
			int payNumber = args[2].getAsInt();

			// Prefers the product object PtFacade returned earlier, if a product query has stored
			// one for this id.
			PtProduct item = productMap.get(item_id);
			if (item == null) {
				item = p;
			}

			// The order id is the current time in milliseconds, an underscore, then the caller's
			// order number: a clock of 1234 with order A12 gives 1234_A12.
			long t = System.currentTimeMillis();
			String orderUUID = Long.toString(t) + "_" + out_order_no;

			PtFacade.getInstance().requestPurchase(item, orderUUID,
					payNumber, new MyPurchaseListener(context), false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
