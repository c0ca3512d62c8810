/*
 * Carries a voice clip's name, URL and duration, filled from a JSON record and turned back into
 * JSON by getVoiceInfo. The duration lives under the key time in both directions, so the output of
 * getVoiceInfo can be passed to the JSON constructor again.
 */
package com.dordario.piano.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class VoiceInfo extends BaseData {
    private String voiceUrl;
    private String voiceName;
    private int voiceTime;

    /**
     * A null record leaves every field at its default; absent keys give empty strings or zero.
     */
    public VoiceInfo(JSONObject jsonObject)
    {
        if(jsonObject == null )
            return;
        objectId =jsonObject.optString("objectId");
        voiceName =jsonObject.optString("voiceName");
        voiceTime =jsonObject.optInt("time");
        voiceUrl =jsonObject.optString("voiceUrl");
    }

    public VoiceInfo(Parcel in) {

    }
    public static final Parcelable.Creator<VoiceInfo> CREATOR = new Parcelable.Creator<VoiceInfo>() {
        @Override
        public VoiceInfo createFromParcel(Parcel in) {
            return new VoiceInfo(in);
        }

        @Override
        public VoiceInfo[] newArray(int size) {
            return new VoiceInfo[size];
        }
    };

    public VoiceInfo() {

    }

    @Override
    public String getClassName() {
        return "VoiceInfo";
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String url) {
        this.voiceUrl = url;
    }

    /**
     * Builds a new object on each call, so callers can change the result without affecting this
     * instance.
     */
    public JSONObject getVoiceInfo()
    {
        JSONObject result= new JSONObject();
        fillJSON(result,false);
        return  result;
    }

    /**
     * forUpdate is ignored: all four keys, including objectId, are written every time.
     */
    protected void fillJSON(JSONObject json, boolean forUpdate)  {
        safePut(json,"objectId",objectId);
        safePut(json,"voiceName",voiceName);
        safePut(json,"time",voiceTime);
        safePut(json,"voiceUrl",voiceUrl);
    }
}
