/*
 * Holds a speaker's name, avatar URL and description, moves them through a Parcel as three strings
 * in field order, and prints all three through toString.
 */
package com.draveto.yixi.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Speaker implements Parcelable {

    private String mName;
    private String mAvatarUrl;
    private String mDescription;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name, avatar URL, description: the constructor below reads in the same order, so the two
        // must change together.
        dest.writeString(this.mName);
        dest.writeString(this.mAvatarUrl);
        dest.writeString(this.mDescription);
    }

    public Speaker() {
    }

    protected Speaker(Parcel in) {
        this.mName = in.readString();
        this.mAvatarUrl = in.readString();
        this.mDescription = in.readString();
    }

    public static final Parcelable.Creator<Speaker> CREATOR = new Parcelable.Creator<Speaker>() {
        @Override
        public Speaker createFromParcel(Parcel source) {
            return new Speaker(source);
        }

        @Override
        public Speaker[] newArray(int size) {
            return new Speaker[size];
        }
    };

    /**
     * A null field prints as the text null inside its quotes, for example mAvatarUrl='null'.
     */
    @Override
    public String toString() {
        return "Speaker{" +
                "mName='" + mName + '\'' +
                ", mAvatarUrl='" + mAvatarUrl + '\'' +
                ", mDescription='" + mDescription + '\'' +
                '}';
    }
}
