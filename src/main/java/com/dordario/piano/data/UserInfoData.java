/*
 * Holds a user's counters and flags (check-in streak, coins, two experience totals, follower and
 * followee counts, likes, deletion), loaded from JSON and read or changed through UserData. Only
 * setCoin marks a dirty key. fillJSON consults dirty keys for coin, check-in days and user
 * experience when building an update. Parceling carries the base fields followed by six int
 * counters in a fixed order.
 */
package com.dordario.piano.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoData extends BaseData implements Parcelable {
    private int checkInDays;
    private String lastCheckIn;
    private int coin;
    private int userExp;
    private int authorExp;
    private int followerNum;
    private int followeeNum;
    private int likesNum;
    private boolean delete;

    public int getLikesNum() {
        return likesNum;
    }

    public int getCheckInDays()
    {
        return  checkInDays;
    }
    public void setCheckInDays(int num)
    {
        this.checkInDays = num;
    }

    public boolean getDelete() {
        return delete;
    }
    public void setDelete(boolean del) {
        this.delete = del;
    }

    public int getAuthorExp()
    {
        return  authorExp;
    }

    /**
     * Adds a signed delta: 10 followers with updateFollowerNum(-1) becomes 9.
     */
    public void updateFollowerNum(int num)
    {
        followerNum+=num;
    }
    public void updateFolloweeNum(int num)
    {
        followeeNum=followeeNum+num;
    }

    public void setAuthorExp(int exp)
    {
        authorExp=exp;
    }

    public int getUserExp()
    {
        return  userExp;
    }
    public void setUserExp(int exp)
    {
        userExp=exp;
    }
    public int getFollowerNum()
    {
        return  followerNum;
    }

    public int getFolloweeNum()
    {
        return  followeeNum;
    }
    public String getLastCheckIn()
    {
        return lastCheckIn;
    }
    public void setLastCheckIn(String date)
    {
        lastCheckIn=date;
    }

    public int getCoin() {
        return coin;
    }

    /**
     * The one setter here that records a dirty key, so coin changes reach an update-mode fillJSON.
     */
    public void setCoin(int credits) {
        this.coin = credits;
        setDirty("coin");
    }

    /**
     * With forUpdate false all three keys are written; with forUpdate true each is written only if
     * its key is in dirtyKeys. json.put can throw JSONException, which is passed to the caller.
     */
    protected void fillJSON(JSONObject json, boolean forUpdate) throws JSONException {
        if(!forUpdate ||  dirtyKeys.contains("coin") ) {
            json.put("coin", coin);
        }
        if(!forUpdate ||  dirtyKeys.contains("checkInDays") ) {
            json.put("checkInDays", checkInDays);
        }
        if(!forUpdate ||  dirtyKeys.contains("userExp") ) {
            json.put("userExp", userExp);
        }
    }

    /**
     * Missing keys default to zero, false or an empty string, and clearDirty runs last so the
     * loaded values are not pending changes. A null argument returns early with all defaults.
     */
    public UserInfoData(JSONObject jsonObject)
    {
        if(jsonObject == null )
        {
            return;
        }
        objectId = jsonObject.optString("objectId");
        checkInDays = jsonObject.optInt("checkInDays",0);
        coin = jsonObject.optInt("coin",0);

        userExp = jsonObject.optInt("userExp",0);
        authorExp = jsonObject.optInt("authorExp",0);
        followerNum = jsonObject.optInt("followerNum",0);
        followeeNum = jsonObject.optInt("followeeNum",0);
        likesNum = jsonObject.optInt("likesNum",0);
        delete =jsonObject.optBoolean("delete",false);
        lastCheckIn =jsonObject.optString("lastCheckIn");
        clearDirty();
    }

    public UserInfoData() {
        super();
        clearDirty();
    }


    /**
     * The order after the base fields must match the Parcel constructor exactly, since the ints
     * are read back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(checkInDays);
        dest.writeInt(coin);
        dest.writeInt(userExp);
        dest.writeInt(authorExp);
        dest.writeInt(followerNum);
        dest.writeInt(followeeNum);

    }
    /**
     * Reads the base fields through super(in), then the six counters in the same order
     * writeToParcel wrote them.
     */
    protected UserInfoData(Parcel in) {
        super(in);
        checkInDays = in.readInt();
        coin = in.readInt();
        userExp = in.readInt();
        authorExp = in.readInt();
        followerNum = in.readInt();
        followeeNum = in.readInt();

    }

    @Override
    public String getClassName() {
        return "UserInfo";
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<UserInfoData> CREATOR = new Creator<UserInfoData>() {

        @Override
        public UserInfoData createFromParcel(Parcel in) {

            return new UserInfoData(in);
        }

        @Override
        public UserInfoData[] newArray(int size) {
            return  new UserInfoData[size];
        }
    };
}
