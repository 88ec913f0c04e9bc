/*
 * Holds a title, a description and two URLs, one for details and one for a background image, and
 * carries them through a Parcel as four strings. It has no toString, so logging one prints only
 * the default class name and hash.
 */
package com.draveto.yixi.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Record implements Parcelable {

    private String mTitle;
    private String mDesc;
    private String mDetailsUrl;
    private String mBackgroundUrl;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getDetailsUrl() {
        return mDetailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        mDetailsUrl = detailsUrl;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        mBackgroundUrl = backgroundUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reads in the constructor must match these writes one for one; a new field has to go in
        // at the same position in both, or every later field shifts.
        dest.writeString(this.mTitle);
        dest.writeString(this.mDesc);
        dest.writeString(this.mDetailsUrl);
        dest.writeString(this.mBackgroundUrl);
    }

    public Record() {
    }

    protected Record(Parcel in) {
        // Same order as writeToParcel; any string written as null is read back as null.
        this.mTitle = in.readString();
        this.mDesc = in.readString();
        this.mDetailsUrl = in.readString();
        this.mBackgroundUrl = in.readString();
    }

    public static final Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel source) {
            return new Record(source);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };
}
