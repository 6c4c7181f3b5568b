package com.huosdk.gamesdk.model;

/** Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here). */
public class CustomPayParam {
    private String cp_order_id;
    private float product_price;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String currency;
    private String ext;
    private RoleInfo role;

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setRole(RoleInfo role) {
        this.role = role;
    }

    public float getProduct_price() {
        return product_price;
    }

    @Override
    public String toString() {
        return "order " + cp_order_id + " product " + product_id + " " + product_name + " (" + product_desc + ") "
                + product_price + currency + " ext " + ext + " " + role;
    }
}
