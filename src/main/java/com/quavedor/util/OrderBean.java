/*
 * Immutable holder for the five order fields Unity sends when buying: order number, notify URL,
 * amount, product name and description. Each is kept as the string it was given, and the
 * constructor checks none of them for null.
 */
package com.quavedor.util;

/**
 * One order as Unity sends it to UnityBuyProduct; VivoSign signs and packs these fields.
 */
public class OrderBean {
    private final String cpOrderNumber;
    private final String notifyUrl;
    /**
     * The amount is a string, such as "600" in VivoTest, so nothing here parses or rounds it.
     */
    private final String orderAmount;
    private final String productName;
    private final String productDesc;

    public OrderBean(String cpOrderNumber, String notifyUrl, String orderAmount, String productName, String productDesc) {
        this.cpOrderNumber = cpOrderNumber;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
