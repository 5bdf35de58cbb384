package com.talsavia.pdk.api;

/**
 * Hears the answer to one request: exactly one of the three calls ends it.
 */
public interface PtResponseListener<T> {

    void onCancel();

    void onFailure(int errorcode, String errormsg);

    void onSuccess(T result);
}
