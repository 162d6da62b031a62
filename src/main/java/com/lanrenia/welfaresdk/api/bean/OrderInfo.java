package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;

/**
 * An order the game passes to YXSDK.pay. The amount is held as text, like the money fields of GameRoleInfo.
 */
public class OrderInfo implements Serializable {
    private String cpOrderID;//游戏方订单号
    private String productID;//商品ID
    private String productName;//商品名称
    private String amount;//金额
    private String extra;//透传参数

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
