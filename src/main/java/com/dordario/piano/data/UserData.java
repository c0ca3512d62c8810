/*
 * Turns a user record received as JSON into typed fields and keeps the source object for
 * parceling. The counters (coins, experience, followers, check-ins, deletion flag) are delegated
 * to a nested UserInfoData built from the record's userInfo key. Setters return this so they can
 * be chained, and most only change the field; setNickName and setVip also mark a dirty key, and
 * fillJSON uses the nickname key to decide what goes into an update. Levels, level labels and
 * honor titles are derived from the experience counters, and the object is rebuilt from its JSON
 * string when unparceled.
 */
package com.dordario.piano.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.util.AppConstant;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;

import org.json.JSONObject;

public class UserData extends BaseData {

    /**
     * Values matching the status field read from the record; getStatus returns them as a plain
     * int.
     */
    public static int APPROVED=1;
    public static int REJECTED=2;
    public static int INREVIEW=3;

    /**
     * The JSON the instance was built from. Setters change only the fields, so this object keeps
     * the received values, and it is what writeToParcel sends.
     */
    JSONObject   jsonObject;
    private String nickname;
    private String apkName;
    /**
     * initData always replaces this, using an empty instance when the record has no userInfo
     * object, so the delegating getters have a target after JSON construction.
     */
    private UserInfoData    userInfo;
    private String lastMoment;
    private String gender;
    private String vipExpireDay;
    private String userImgUrl ;
    private String userImgId;
    private String tempNickname;
    private String tempIntroduce;
    private String introduce;
    private int  userId;
    private boolean vip;
    private int    status; //1- 正常id 2-被驳回 3-为审核
    private String rejectReason;
    private boolean isOfficial;
    private boolean cancelled;
    private String tempUserImg;
    private String tempUserImgUrl;

    private String mobilePhoneNumber;
    private boolean mobilePhoneVerified;

    final String[] CITY_NAME = {"\u6cb3\u5317", "\u5c71\u897f", "\u8fbd\u5b81", "\u5409\u6797", "\u9ed1\u9f99\u6c5f",
            "\u6c5f\u82cf", "\u6d59\u6c5f", "\u5b89\u5fbd", "\u798f\u5efa", "\u6c5f\u897f", "\u5c71\u4e1c",
            "\u6cb3\u5357", "\u6e56\u5317", "\u6e56\u5357", "\u5e7f\u4e1c", "\u6d77\u5357", "\u56db\u5ddd",
            "\u8d35\u5dde", "\u4e91\u5357", "\u9655\u897f", "\u7518\u8083", "\u9752\u6d77", "\u5e7f\u897f",
            "\u65b0\u7586", "\u5317\u4eac", "\u5929\u6d25", "\u4e0a\u6d77", "\u91cd\u5e86"};

    /**
     * Must read in the order writeToParcel writes: base-class fields via super(in), then the JSON
     * string, from which initData rebuilds every field. A null string parses as an empty object; a
     * parse failure leaves an empty jsonObject and the fields at their defaults.
     */
    protected UserData(Parcel in) {
        super(in);
        try {
            String json =in.readString();
            jsonObject=new JSONObject(json == null? "{}":json);
            initData(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject=new JSONObject();
        }
    }
    @Override
    public String getClassName() {
        return "_User";
    }

    /**
     * A null record returns before anything is set, leaving jsonObject and userInfo null.
     */
    public UserData(JSONObject jsonObject)
    {
        if(jsonObject == null  )
            return;
        this.jsonObject=jsonObject;
        initData(jsonObject);
    }
    /**
     * Missing string keys come back from optString as empty strings, not null, and missing numbers
     * come back as zero. The JSON key userImg feeds userImgUrl and tempUserImg feeds
     * tempUserImgUrl. clearDirty runs last so fillJSON does not treat the loaded values as pending
     * changes.
     */
    private void initData(JSONObject jsonObject) {
        objectId =jsonObject.optString("objectId");
        nickname =jsonObject.optString("nickname");
        apkName =jsonObject.optString("apkName");
        gender = jsonObject.optString("gender");
        vipExpireDay = jsonObject.optString("vipExpireDay");
        lastMoment = jsonObject.optString("lastMoment");
        vip =jsonObject.optBoolean("vip",false);
        mobilePhoneVerified =jsonObject.optBoolean("mobilePhoneVerified",false);
        isOfficial =jsonObject.optBoolean("isOfficial",false);
        cancelled =jsonObject.optBoolean("cancelled",false);
        userId =jsonObject.optInt("userId");
        status =jsonObject.optInt("status");
        userImgUrl=jsonObject.optString("userImg");
        mobilePhoneNumber=jsonObject.optString("mobilePhoneNumber");
        introduce=jsonObject.optString("introduce");
        rejectReason=jsonObject.optString("rejectReason");
        tempNickname=jsonObject.optString("tempNickname");
        tempUserImgUrl=jsonObject.optString("tempUserImg");
        tempIntroduce=jsonObject.optString("tempIntroduce");
        JSONObject userInfoJson =jsonObject.optJSONObject("userInfo");
        userInfo = userInfoJson != null ? new UserInfoData(userInfoJson) :new UserInfoData();

        clearDirty();
    }
    public JSONObject getJsonObject()
    {
        return  jsonObject;
    }
    private void checkCancelled()
    {
        if(isCancelled() )
        {
            setIntroduce("这家伙很懒，什么都没留下~");
            setNickName("该用户已注销");
            Bitmap defaultUserImg= State.getInstance().getBitmapCache("local_default_icon");
            if(defaultUserImg==null)
            {
                defaultUserImg = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.drawable.default_icon);
                State.getInstance().addBitmapCache("local_default_icon",defaultUserImg);
            }
        }
    }
    public UserData setVIPDate(String vipExpireDay )
    {
        this.vipExpireDay =vipExpireDay;
        return this;
    }
    public String getVIPDate( )
    {
        return vipExpireDay;
    }

    public String getNickname()
    {
        return nickname;
    }
    public String getUserImg()
    {
        return userImgUrl ;
    }
    public int  getUserId()
    {
        return userId;
    }
    /**
     * Level is one plus the whole hundreds of author experience: 0 gives 1, 99 still gives 1, and
     * 250 gives 2 + 1 = 3.
     */
    public int getAuthorLevel()
    {
        int result;
        int authorExp= getAuthorExp();
        result=authorExp /100;
        result=result+1;
        return result;
    }
    public int getGenderIcon()
    {
        return  AppConstant.getGenderIcon(gender);
    }

    public String getHonor()
    {
        int authorExp= getAuthorExp();
        return AppConstant.getAuthorTitle(authorExp);
    }
    /**
     * Returns 0 when userInfo is null, which happens after the null-record constructor or a failed
     * parcel parse.
     */
    public int getUserExp()
    {
        if(userInfo == null)
            return 0;
        return userInfo.getUserExp();
    }

    public UserInfoData getUserInfo()
    {
       return userInfo;
    }

    public boolean isVIP( )
    {
        return vip;
    }
    public UserData setVip(boolean vip)
    {
        this.vip = vip;
        setDirty("vip");
        return this;
    }

    /**
     * Negative counts from the record are reported as 0.
     */
    public int getLikesNum()
    {
        int like= userInfo.getLikesNum();
        return like<0? 0:like;
    }
    /**
     * With forUpdate false the nickname is always written; with forUpdate true it is written only
     * when setNickName has marked it dirty since the last clearDirty. No other field is written
     * here.
     */
    protected void fillJSON(JSONObject json, boolean forUpdate) {
        if(!forUpdate ||  dirtyKeys.contains("nickname") ) {
            MyUtil.safePut(json, "nickname", nickname);
        }

    }

    /**
     * Writes the base fields first and then the JSON string, matching the read order in the Parcel
     * constructor. A null jsonObject is sent as an empty object so the reader gets valid JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(jsonObject != null ? jsonObject.toString() : "{}");
    }

    public int getCheckInDays() {
        return userInfo.getCheckInDays();
    }
    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public UserData setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
        return this;
    }

    public boolean isMobilePhoneVerified() {
        return mobilePhoneVerified;
    }

    public UserData setMobilePhoneVerified(boolean mobilePhoneVerified) {
        this.mobilePhoneVerified = mobilePhoneVerified;
        return this;
    }
    public UserData setCheckInDays(int num) {
        userInfo.setCheckInDays(num);
        return this;
    }

    public boolean isDel()
    {
        return  userInfo.getDelete();
    }
    public UserData setDel(boolean del)
    {
        userInfo.setDelete(del);
        return this;
    }
    public boolean isCancelled() {
        return cancelled;
    }
    public boolean isOfficial() {
        return isOfficial;
    }
    public UserData setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        return this;
    }

    public String getLastCheckIn() {
        return userInfo.getLastCheckIn();
    }

    public UserData setLastCheckIn(String date) {
        userInfo.setLastCheckIn(date);
        return this;
    }
    public UserData setUserImg(String newImgId, String newImgUrl )
    {
        this.userImgId =newImgId;
        userImgUrl =newImgUrl;
        return this;
    }



    public UserData setTempUserImg(String newImgUrl )
    {
        tempUserImgUrl =newImgUrl;
        return this;
    }
    public String getTempUserImg( )
    {
        return tempUserImgUrl;
    }
    public int  getStatus()
    {
        return status;
    }

    public UserData setStatus(int status )
    {
        this.status =status;
        return this;
    }

    public String  getRejectReason()
    {
        return rejectReason;
    }

    public UserData setRejectReason(String reason )
    {
        this.rejectReason =reason;
        return this;
    }

    /**
     * The placeholder applies only when the field is null, as after setNickName(null). A record
     * without a nickname key gives an empty string instead, which is returned as is.
     */
    public String getNickName()
    {
        String nickname=  this.nickname;
        if(nickname ==null)
        {
            nickname="没有设置";
        }
        return nickname;
    }
    /**
     * Marks nickname dirty so an update-mode fillJSON includes it.
     */
    public UserData setNickName(String text)
    {
        this.nickname=text;
        setDirty("nickname");
        return this;
    }
    public String getApkName()
    {
        return apkName;
    }
    public UserData setApkName(String text)
    {
        this.apkName=text;
        return this;
    }

    /**
     * Passes the stored value through MyUtil.getDeText and falls back to the placeholder only when
     * that call returns null.
     */
    public String getTempNickName()
    {
        String deTxt = MyUtil.getDeText(tempNickname);
        if(deTxt ==null)
        {
            deTxt ="没有设置";
        }
        return deTxt;
    }
    public UserData setTempNickName(String text)
    {
        this.tempNickname=text;
        return this;
    }

    public boolean getVIP()
    {
        return vip;
    }
    /**
     * Unlike setVip, this variant sets the flag without marking a dirty key.
     */
    public UserData setVIP(boolean isVip)
    {
        this.vip=isVip;
        return this;
    }
    public String getGender()
    {
        return gender;
    }
    public UserData setGender(String text)
    {
        this.gender=text;
        return this;
    }

    public int getCoin() {
        return userInfo.getCoin();
    }

    public UserData setCoin(int credits) {
        userInfo.setCoin(credits);
        return this;
    }

    /**
     * Adds a signed delta to the current coin count through setCoin, which marks coin dirty in
     * UserInfoData: 40 with updateCoin(-15) becomes 25.
     */
    public UserData updateCoin(int credits) {
        setCoin(getUserInfo().getCoin()+credits);
        return this;
    }


    public UserData setIntroduce(String intro) {
        this.introduce=intro;
        return this;
    }
    public String getIntroduce() {
        return introduce;
    }

    public UserData setTempIntroduce(String text)
    {
        this.tempIntroduce=text;
        return this;
    }

    public String getTempIntroduce()
    {
        return tempIntroduce;
    }

    public int getLevel() {
        int result;
        int userExp=getUserExp();
        result=userExp /100;
        result=result+1;
        return result;
    }


    /**
     * Passes the whole hundreds of user experience without the +1 that getLevel adds, so 250
     * experience gives index 2 here while getLevel reports 3.
     */
    public int getLevelBg() {
        int result;
        int userExp=getUserExp();
        result=userExp /100;
        return AppConstant.getUserLevelBg(result);
    }
    /**
     * Pads single-digit levels with a leading zero: level 3 gives 03, level 12 gives 12.
     */
    public String getLevelString() {
        String result="";
        int level=getLevel();
        if(level<10)
        {
            result="0"+level;
        }
        else
        {
            result=""+level;
        }

        return result;
    }



    /**
     * Adds a signed delta to the stored experience: 180 with updateUserExp(30) becomes 210, which
     * moves getLevel from 2 to 3.
     */
    public UserData updateUserExp(int exp) {
        userInfo.setUserExp(getUserExp()+exp);
        return this;
    }

    public int getAuthorExp() {
        return userInfo.getAuthorExp();
    }

    public UserData setAuthorExp(int exp) {
        userInfo.setAuthorExp(exp);
        return this;
    }

    public UserData updateAuthorExp(int exp) {
        userInfo.setAuthorExp(this.getAuthorExp()+exp);
        return this;
    }


    public String getLastMoment() {
        return lastMoment;
    }

    public UserData setLastMoment(String lastMoment) {
        this.lastMoment = lastMoment;
        return  this;
    }

    /**
     * Returns the same userId field as getUserId.
     */
    public int getRealUserId() {
        return userId;
    }

    public int getFollowerNum() {
        return userInfo.getFollowerNum();
    }

    /**
     * Adds num to the follower count instead of replacing it; a negative value decreases it.
     */
    public UserData updateFollowerNum(int num) {
        userInfo.updateFollowerNum(num);
        return this;
    }

    public int getFolloweeNum()
    {
        return userInfo.getFolloweeNum();
    }
    public UserData updateFolloweeNum(int num)
    {
        userInfo.updateFolloweeNum(num);
        return this;
    }

    /**
     * True only when TimeUtil.getDayAgo reports less than one for the last check-in date and the
     * check-in count is above zero; both values come from userInfo.
     */
    public boolean hasCheckIn()
    {
        return  TimeUtil.getDayAgo(getLastCheckIn())<1 && getCheckInDays() >0;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Rebuilds instances through the Parcel constructor, which re-parses the JSON string.
     */
    public static final Parcelable.Creator<UserData> CREATOR = new Parcelable.Creator<UserData>() {

        @Override
        public UserData createFromParcel(Parcel in) {

            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return  new UserData[size];
        }
    };
}
