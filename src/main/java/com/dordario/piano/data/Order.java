/*
 * Holds a payment order built from a JSON object: trade and transaction ids, fee, product
 * description, status, client ip and channel, plus the prepay id, nonce, sign and timestamp
 * fields. Setters return the same instance so calls can be chained, and parceling is delegated to
 * BaseData.
 */
package com.dordario.piano.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Order extends BaseData {

    /**
     * Parcelable needs this static creator to rebuild an Order through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    private String tradeId;
    private int fee;
    private String pdtDesc;
    private String status;
    private String ip;

    private String channel;
    private String appName;
    private String prepayId;
    private String nonceStr;
    private String sign;
    private String timeStamp;
    private String transaction_id;

    protected Order(Parcel in) {
        super(in);
    }

    /**
     * A null json leaves every string null and the fee 0. Otherwise optString gives "" and optInt
     * gives 0 for any missing key, and clearDirty runs only after all fields are assigned.
     */
    public Order(JSONObject json) {
        if (json == null) return;
        this.objectId = json.optString("objectId");
        this.tradeId = json.optString("tradeId");
        this.pdtDesc = json.optString("pdtDesc");
        this.status = json.optString("status");
        this.ip = json.optString("ip");
        this.channel = json.optString("channel");
        this.appName = json.optString("appName");
        this.prepayId = json.optString("prepayId");
        this.nonceStr = json.optString("nonceStr");
        this.sign = json.optString("sign");
        this.timeStamp = json.optString("timeStamp");
        this.transaction_id = json.optString("transaction_id");
        this.fee = json.optInt("fee");
        clearDirty();
    }
    private String extractPointerId(JSONObject json, String key) {
        // Reads a pointer stored as a nested object; the result is null when the key is absent or
        // not an object.
        JSONObject p = json.optJSONObject(key);
        return p == null ? null : p.optString("objectId");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    protected void fillJSON(JSONObject json, boolean create) throws JSONException {

    }

    public String getTradeId() {
        return tradeId;
    }

    /**
     * Like the other setters, this returns this for chaining, e.g.
     * order.setTradeId(id).setFee(fee).
     */
    public Order setTradeId(String tradeId) {
        this.tradeId = tradeId;
        return this;
    }

    public int getFee() {
        return fee;
    }

    public Order setFee(int fee) {
        this.fee = fee;
        return this;
    }

    public String getPdtDesc() {
        return pdtDesc;
    }

    public Order setPdtDesc(String pdtDesc) {
        this.pdtDesc = pdtDesc;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public Order setStatus(String status) {
        this.status = status;
        return this;
    }


    public String getIp() {

        return ip;
    }

    public Order setIp(String ip) {

        this.ip = ip;
        return this;
    }

    public String getChannel() {

        return channel;
    }

    public Order setChannel(String channel) {

        this.channel = channel;
        return this;
    }

    public String getAppName() {

        return appName;
    }

    public Order setAppName(String appName) {

        this.appName = appName;
        return this;
    }

    public String getPrepayId() {

        return prepayId;
    }

    public Order setPrepayId(String prepayId) {
        this.prepayId = prepayId;
        return this;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getSign() {

        return sign;
    }

    @Override
    public String getClassName() {
        return "Order";
    }

    /**
     * Returns the value parsed from the "timeStamp" key.
     */
    public String getTime() {

        return timeStamp;
    }

    /**
     * Returns the value parsed from the "transaction_id" key.
     */
    public String getTransId() {
        return transaction_id;
    }
}
