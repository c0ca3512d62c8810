/*
 * Wraps a withdrawal record by keeping a reference to the JSON object it was given. Getters read
 * keys from it with org.json's opt methods, and setters hand that same object to MyUtil.safePut
 * and return this for chaining.
 */
package com.dordario.piano.data;

import com.dordario.piano.util.MyUtil;

import org.json.JSONObject;

public class WithDrawHistory extends BaseData{
    /**
     * Codes compared against getStatus, which gives 0 when the record has no status key.
     */
    public static final int InReview=1;
    public static final int Rejected=2;
    public static final int  PenddingPay=3;
    public static final int Paid= 4;

    JSONObject   avObject;

    public WithDrawHistory(JSONObject response) {
        this.avObject =response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getClassName() {
        return "WithDrawHistory";
    }

    public  String getSid()
    {
        return avObject.optString("sid");
    }
    public WithDrawHistory setSid(String sid)
    {
        MyUtil.safePut(avObject,"sid",sid);
        return this;
    }
    /**
     * optInt coerces a numeric string, so an amount held as "12" reads back as 12; a non-numeric
     * value or a missing key reads as 0.
     */
    public int    getAmount()
    {
        return  avObject.optInt("amount");
    }
    public WithDrawHistory setAmount(String name)
    {
        MyUtil.safePut(avObject,"amount",name);
        return this;

    }
    public String getUser()
    {
        return  avObject.optString("user");
    }
    public WithDrawHistory setUser(String name)
    {
        MyUtil.safePut(avObject,"user",name);
        return this;

    }
    public int  getStatus()
    {
        return  avObject.optInt("status");
    }
    public WithDrawHistory setStatus(int name)
    {
        MyUtil.safePut(avObject,"status",name);
        return this;
    }
    public String getIp()
    {
        return  avObject.optString("ip");
    }
    public WithDrawHistory setIp(String name)
    {
        MyUtil.safePut(avObject,"ip",name);
        return this;
    }
    public String getChannel()
    {
        return  avObject.optString("channel");
    }
    public WithDrawHistory setChannel(String name)
    {
        MyUtil.safePut(avObject,"channel",name);
        return this;
    }
    public String getAppName()
    {
        return  avObject.optString("appName");
    }
    public WithDrawHistory setAppName(String name)
    {
        MyUtil.safePut(avObject,"appName",name);
        return this;

    }
    /**
     * Returned as the raw string in the record, or as an empty string when the key is absent.
     */
    public String getCreatedAt()
    {
        return  avObject.optString("createdAt");
    }
}
