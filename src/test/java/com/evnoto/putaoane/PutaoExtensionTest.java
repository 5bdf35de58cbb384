/*
 * Drives the extension through its FREContext the way ActionScript would: it calls functions by
 * name with string arguments and records each status event as "code level" text. Each test starts
 * from a fresh Robolectric activity registered with the AIR wrapper. It also empties the PtFacade
 * singleton and the PayFunction product cache, because both are static and outlive a single test.
 * PtFacade never takes payment here, so a purchase ends only through an activity result, which
 * either cancels it or fails it.
 */
package com.evnoto.putaoane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.talsavia.pdk.api.PtCallBackStatus;
import com.talsavia.pdk.api.PtFacade;
import com.talsavia.pdk.api.PtReceipt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PutaoExtensionTest {

	/**
	 * A full product JSON with all eight keys. Its price of 1 differs from the catalog's 600 for
	 * gold100, which lets cachedProductWinsOverPayJson tell the two sources apart.
	 */
	private static final String GOLD100 = "{\"productId\":\"gold100\",\"name\":\"100 Gold\","
			+ "\"description\":\"d\",\"currency\":\"CNY\",\"price\":1,\"originPrice\":1,"
			+ "\"percentOff\":0,\"version\":1}";

	/**
	 * Events in the order they arrive. FREContext delivers each status event synchronously, so the
	 * events are already here when call returns.
	 */
	private final List<String> events = new ArrayList<String>();
	private FREContext context;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(activity);
		// Both are process-wide; without clearing them, orders, the signed-in user and cached
		// products would carry over from earlier tests.
		PtFacade.getInstance().shutdown();
		PayFunction.productMap.clear();
		context = new PutaoExtension().createContext("");
		context.setStatusEventListener((code, level) -> events.add(code + " " + level));
	}

	@After
	public void tearDown() {
		context.dispose();
	}

	/**
	 * Wraps each argument as an FREObject string. A name with no registered function makes get
	 * return null, and the call then throws NullPointerException.
	 */
	private void call(String name, String... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = FREObject.newObject(args[i]);
		}
		context.getFunctions().get(name).call(context, objects);
	}

	private void init() {
		// init needs three arguments; initWithTooFewArgsStartsNothing shows that two start
		// nothing.
		call("init", "dev", "sign", "verify");
	}

	private String lastPayload(String code) {
		String last = events.get(events.size() - 1);
		assertTrue(last, last.startsWith(code + " "));
		// Returns the text after the code and its space, so "PayReadyEvent " gives "" and
		// "ProductsSuccessEvent [..]" gives "[..]".
		return last.substring(code.length() + 1);
	}

	@Test
	public void requestProductsSendsKnownProductsWithAllKeys() throws Exception {
		init();
		// nosuch is not in the catalog and is skipped. PtFacade loops over the requested ids in
		// order, so vip30 comes second.
		call("requestProducts", "gold100,nosuch,vip30");
		JSONArray products = new JSONArray(lastPayload("ProductsSuccessEvent"));
		assertEquals(2, products.length());
		assertEquals("gold100", products.getJSONObject(0).getString("productId"));
		assertEquals("vip30", products.getJSONObject(1).getString("productId"));
		// Eight keys means every PtProduct field reaches the JSON.
		assertEquals(8, products.getJSONObject(1).length());
		assertEquals(1800, products.getJSONObject(1).getInt("price"));
	}

	@Test
	public void payIsReadyThenCanceledOrFailedByTheActivityResult() {
		init();
		call("pay", GOLD100, "A1", "2");
		// PayReadyEvent carries no payload, which is why the string ends in a space.
		assertEquals("PayReadyEvent ", events.get(0));
		((PutaoContext) context).onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertEquals("PayCancelEvent ", events.get(1));

		// The first purchase has ended. RESULT_OK is not a cancel, so PtFacade fails this one with
		// ORDER_PAY_FAILTH.
		call("pay", GOLD100, "A2", "1");
		((PutaoContext) context).onActivityResult(1, Activity.RESULT_OK, null);
		// This is index 3 because the second pay first sent PayReadyEvent, which landed at index
		// 2.
		assertEquals("PayFailEvent " + PtCallBackStatus.ORDER_PAY_FAILTH + " payment not taken", events.get(3));
	}

	@Test
	public void requestReceiptsListsTheOrders() throws Exception {
		init();
		call("pay", GOLD100, "A1", "2");
		call("requestReceipts");
		JSONArray receipts = new JSONArray(lastPayload("ReceiptListSuccessEvent"));
		assertEquals(1, receipts.length());
		JSONObject order = receipts.getJSONObject(0);
		assertTrue(order.getString("uuid"), order.getString("uuid").matches("\\d{13}_A1"));
		// The state stays ORDER_CREATE_SUCCESS because no activity result has ended the purchase
		// yet.
		assertEquals(PtCallBackStatus.ORDER_CREATE_SUCCESS, order.getInt("state"));
		assertEquals(2, order.getInt("count"));
		assertFalse(order.getString("userId").isEmpty());
	}

	@Test
	public void requestUserInfoSendsNameAndUuid() throws Exception {
		init();
		call("requestUserInfo");
		JSONObject user = new JSONObject(lastPayload("UserInfoSuccessEvent"));
		// PtFacade signs in every user as "guest".
		assertEquals("guest", user.getString("userName"));
		assertFalse(user.getString("uuid").isEmpty());
	}

	@Test
	public void requestAfterDestroyFails() {
		init();
		call("destroy");
		call("requestProducts", "gold100");
		// After destroy, requests are answered as if init had never run, and the failure arrives
		// as the first event.
		assertEquals("ProductsFailEvent " + PtCallBackStatus.ORDER_QUERY_FAILTH + " not initialized", events.get(0));
	}

	@Test
	public void disposedContextNoLongerHearsActivityResults() {
		init();
		call("pay", GOLD100, "A1", "1");
		// Disposing twice must not throw. Afterwards the context no longer hears results, so the
		// wrapper's broadcast adds no cancel event and only PayReadyEvent remains.
		context.dispose();
		context.dispose();
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertEquals(1, events.size());
	}

	@Test
	public void initWithTooFewArgsStartsNothing() {
		// With only two arguments nothing is initialized. requestUserInfo then sends no event,
		// while requestReceipts still reports a failure with an empty level.
		call("init", "dev", "sign");
		call("requestUserInfo");
		call("requestReceipts");
		assertEquals(1, events.size());
		assertEquals("ReceiptListFailEvent ", events.get(0));
	}

	@Test
	public void payWithAProductLackingAFieldRequestsNothing() {
		init();
		// Without version only seven keys remain, so no purchase is requested and the receipt list
		// stays empty.
		call("pay", GOLD100.replace(",\"version\":1", ""), "A1", "1");
		call("requestReceipts");
		assertEquals("ReceiptListSuccessEvent []", events.get(0));
	}

	@Test
	public void cachedProductWinsOverPayJson() throws Exception {
		init();
		// This caches gold100 from the catalog at price 600. pay then uses the cached product, not
		// the price of 1 in its JSON.
		call("requestProducts", "gold100");
		call("pay", GOLD100, "A1", "1");
		call("requestReceipts");
		JSONArray receipts = new JSONArray(lastPayload("ReceiptListSuccessEvent"));
		assertEquals(600, receipts.getJSONObject(0).getInt("price"));
	}

	@Test
	public void purchaseSuccessSendsGamerIdAndStatus() throws Exception {
		// The listener is called directly because PtFacade never reports a successful payment.
		new MyPurchaseListener(context).onSuccess(new PtReceipt("g1", PtCallBackStatus.ORDER_PAY_SUCCESS,
				"gold100", "1_A1", 600, 1, "CNY", "2026-01-01", "2026-01-02"));
		JSONObject receipt = new JSONObject(lastPayload("PaySuccessEvent"));
		assertEquals("g1", receipt.getString("gamerId"));
		assertEquals(PtCallBackStatus.ORDER_PAY_SUCCESS, receipt.getInt("status"));
	}
}
