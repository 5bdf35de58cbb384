/*
 * One order record filled in by its constructor. Only status can change afterwards, through the
 * package-private setStatus, which PtFacade uses to mark a pending order as canceled or failed.
 */
package com.talsavia.pdk.api;

/**
 * One order; status is a PtCallBackStatus code.
 */
public class PtReceipt {
    private String gamerId;
    private int status;
    private String productId;
    private String uuid;
    private int price;
    /**
     * Number of units ordered. PtFacade copies price from the product without multiplying it by
     * count.
     */
    private int count;
    private String currency;
    /**
     * Dates are plain text. PtFacade writes generateDate as "yyyy-MM-dd HH:mm:ss" and leaves
     * purchaseDate empty.
     */
    private String generateDate;
    private String purchaseDate;

    public PtReceipt(String gamerId, int status, String productId, String uuid, int price, int count,
            String currency, String generateDate, String purchaseDate) {
        this.gamerId = gamerId;
        this.status = status;
        this.productId = productId;
        this.uuid = uuid;
        this.price = price;
        this.count = count;
        this.currency = currency;
        this.generateDate = generateDate;
        this.purchaseDate = purchaseDate;
    }

    public String getGamerId() {
        return gamerId;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Holds the orderId given to PtFacade.requestPurchase. The extension tests expect thirteen
     * digits, "_" and the game's order id, for example "..._A1".
     */
    public String getUuid() {
        return uuid;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGenerateDate() {
        return generateDate;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }
}
