package com.talsavia.pdk.api;

/**
 * Like PtResponseListener, and onReady is called once the order exists, before it ends.
 */
public interface PtPurchaseListener<T> {

    void onCancel();

    void onFailure(int errorcode, String errormsg);

    void onSuccess(T result);

    void onReady();
}
