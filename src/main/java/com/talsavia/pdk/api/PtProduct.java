/*
 * Holds one product's fields, set once by the constructor and only read afterwards. PtFacade
 * builds one of these for each catalog entry that matches a requested id.
 */
package com.talsavia.pdk.api;

/**
 * One product on sale; prices are in the currency's smallest unit.
 */
public class PtProduct {
    private String productId;
    private String name;
    private String description;
    private String currency;
    private int price;
    private int originPrice;
    private int percentOff;
    private int version;

    /**
     * Every argument is positional. Two swapped ints, such as price and originPrice, still compile
     * and give no error.
     */
    public PtProduct(String productId, String name, String description, String currency, int price,
            int originPrice, int percentOff, int version) {
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.currency = currency;
        this.price = price;
        this.originPrice = originPrice;
        this.percentOff = percentOff;
        this.version = version;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrency() {
        return currency;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public int getPercentOff() {
        return percentOff;
    }

    public int getVersion() {
        return version;
    }
}
