/*
 * Keeps a topic as a raw JSON object and reads or writes its keys directly, so every getter
 * reflects the latest setter call. Instances cross process boundaries as a single JSON string
 * through the Parcelable CREATOR.
 */
package com.dordario.piano.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordario.piano.util.MyUtil;

import org.json.JSONObject;

public class TopicData extends BaseData{
    JSONObject   topic;
    public TopicData(JSONObject topic){
        this.topic =topic;
    }

    public TopicData(){
        topic =new JSONObject();
    }

    /**
     * Reads back the one string that writeToParcel wrote. A null or unparsable string yields an
     * empty object instead of throwing, so the getters then return empty strings or zero.
     */
    protected TopicData(Parcel in) {
        String json =in.readString();
        try {
            topic =new JSONObject(json == null ? "{}" : json);
        } catch (Exception e) {
            topic =new JSONObject();
        }
    }
    @Override
    public String getClassName() {
        return "topic";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public String getTopicName()
    {
        return topic.optString("topicName");
    }

    public TopicData setTopicName(String topicName)
    {
        MyUtil.safePut(topic, "topicName", topicName);
        return this;
    }

    public String getTopicImgUrl()
    {
        return topic.optString("cover");
    }

    /**
     * Appends a fixed image-processing query to the cover URL. With no cover key, optString gives
     * an empty string, so the result is the suffix alone.
     */
    public String getTopicThumbUrl()
    {
        return getTopicImgUrl()+ "?imageView/2/w/300/h/300/q/80/format/jpg";
    }
    public TopicData setTopicImg(String newImg)
    {

        MyUtil.safePut(topic, "cover", newImg);
        return this;
    }

    public int getTopicCount()
    {
        return topic.optInt("count");
    }
    public void save()  {
    }

    public static final Parcelable.Creator<TopicData> CREATOR = new Parcelable.Creator<TopicData>() {

        @Override
        public TopicData createFromParcel(Parcel in) {
            return new TopicData(in);
        }

        @Override
        public TopicData[] newArray(int size) {
            return new TopicData[size];
        }
    };

}
