/*
 * Integer status codes 0 to 8 for payment order states: creating, created, creation timeout,
 * cancel, paid, payment timeout, and failures in creation, query or payment.
 */
package com.talsavia.pdk.api;

/**
 * Plain int constants, so callers compare values directly and nothing limits them to this range.
 */
public class PtCallBackStatus {

    /**支付创建中*/
    public static final int ORDER_CREATEING = 0;

    /** 支付创建成功 */
    public static final int ORDER_CREATE_SUCCESS = 1;

    /**  支付创建超时 */
    public static final int ORDER_CREATE_TIME_OUT = 2;

    /** 支付取消 */
    public static final int ORDER_CANCEL = 3;

    /** 支付成功 */
    public static final int ORDER_PAY_SUCCESS = 4;

    /** 支付超时 */
    public static final int ORDER_PAY_TIME_OUT = 5;

    /**支付创建失败*/
    public static final int ORDER_CREATE_FAILTH = 6;

    /**查询订单失败*/
    public static final int ORDER_QUERY_FAILTH = 7;

    /**支付失败*/
    public static final int ORDER_PAY_FAILTH = 8;
}
