// Stand-in for the entry of the payment and sign-in service, which can't be had here. It signs in one
// guest user, sells the products of catalog.json beside it and records orders, but never takes a
// payment: each purchase stays pending until the next activity result, which cancels or fails it.
package com.talsavia.pdk.api;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PtFacade {

    private static final PtFacade instance = new PtFacade();

    private Activity activity;
    private String developerId;
    private String signKey;
    private String verifyKey;
    private PtUser user;
    private final ArrayList<PtReceipt> orders = new ArrayList<PtReceipt>();
    private PtReceipt pendingReceipt;
    private PtPurchaseListener<PtReceipt> pendingListener;

    public static PtFacade getInstance() {
        return instance;
    }

    public void init(Activity activity, String developerId, String signKey, String verifyKey) {
        this.activity = activity;
        this.developerId = developerId;
        this.signKey = signKey;
        this.verifyKey = verifyKey;
        String uuid = UUID.nameUUIDFromBytes(developerId.getBytes(StandardCharsets.UTF_8)).toString();
        try {
            user = PtUser.fromJson(new JSONObject().put("uuid", uuid).put("user_name", "guest")
                    .put("sign_type", "none").put("sign", "").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void shutdown() {
        activity = null;
        user = null;
        orders.clear();
        pendingReceipt = null;
        pendingListener = null;
    }

    public void requestProductList(String productIds, PtResponseListener<ArrayList<PtProduct>> listener) {
        if (user == null) {
            listener.onFailure(PtCallBackStatus.ORDER_QUERY_FAILTH, "not initialized");
            return;
        }
        ArrayList<PtProduct> found = new ArrayList<PtProduct>();
        try {
            JSONArray catalog = new JSONArray(readCatalog());
            for (String id : productIds.split(",")) {
                for (int i = 0; i < catalog.length(); i++) {
                    JSONObject p = catalog.getJSONObject(i);
                    if (p.getString("productId").equals(id.trim())) {
                        found.add(new PtProduct(p.getString("productId"), p.getString("name"),
                                p.getString("description"), p.getString("currency"), p.getInt("price"),
                                p.getInt("originPrice"), p.getInt("percentOff"), p.getInt("version")));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            listener.onFailure(PtCallBackStatus.ORDER_QUERY_FAILTH, e.getMessage());
            return;
        }
        listener.onSuccess(found);
    }

    public void requestPurchase(PtProduct product, String orderId, int count,
            PtPurchaseListener<PtReceipt> listener, boolean flag) {
        if (user == null) {
            listener.onFailure(PtCallBackStatus.ORDER_CREATE_FAILTH, "not initialized");
            return;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        PtReceipt receipt = new PtReceipt(user.getUuid(), PtCallBackStatus.ORDER_CREATE_SUCCESS,
                product.getProductId(), orderId, product.getPrice(), count, product.getCurrency(), now, "");
        orders.add(receipt);
        pendingReceipt = receipt;
        pendingListener = listener;
        listener.onReady();
    }

    public void requestReceipteList(PtPurchaseListener<ArrayList<PtReceipt>> listener) {
        if (user == null) {
            listener.onFailure(PtCallBackStatus.ORDER_QUERY_FAILTH, "not initialized");
            return;
        }
        listener.onSuccess(new ArrayList<PtReceipt>(orders));
    }

    public void requestUserInfo(PtResponseListener<PtUser> listener) {
        if (user == null) {
            listener.onFailure(PtCallBackStatus.ORDER_QUERY_FAILTH, "not initialized");
            return;
        }
        listener.onSuccess(user);
    }

    /** Ends the pending purchase, if any: nothing is ever paid, so it is canceled or failed. */
    public void cancelCallBack(int requestCode, int resultCode, Intent data) {
        if (pendingReceipt == null) {
            return;
        }
        PtReceipt receipt = pendingReceipt;
        PtPurchaseListener<PtReceipt> listener = pendingListener;
        pendingReceipt = null;
        pendingListener = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            receipt.setStatus(PtCallBackStatus.ORDER_CANCEL);
            listener.onCancel();
        } else {
            receipt.setStatus(PtCallBackStatus.ORDER_PAY_FAILTH);
            listener.onFailure(PtCallBackStatus.ORDER_PAY_FAILTH, "payment not taken");
        }
    }

    private static String readCatalog() throws IOException {
        InputStream in = PtFacade.class.getResourceAsStream("catalog.json");
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
