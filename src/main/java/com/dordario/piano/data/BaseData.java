package com.dordario.piano.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordario.piano.util.MyUtil;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Common part of the cloud objects. Setters record the JSON keys they change in dirtyKeys, so a
 * fillJSON for an update can send only those. The parcel carries just objectId; subclasses append
 * their own fields after it.
 */
public abstract class BaseData implements Parcelable {
    protected String objectId;
    protected Set<String> dirtyKeys = new HashSet<>();

    public BaseData() {
    }

    protected BaseData(Parcel in) {
        objectId = in.readString();
    }

    /** 云端的类名 */
    public abstract String getClassName();

    public String getObjectId() {
        return objectId;
    }

    protected void setDirty(String key) {
        dirtyKeys.add(key);
    }

    protected void clearDirty() {
        dirtyKeys.clear();
    }

    protected void safePut(JSONObject json, String key, Object value) {
        MyUtil.safePut(json, key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
    }
}
