/*
 * Holds a saying's content and a username and carries them through a Parcel; Homepage keeps at
 * most one and shows it as a single item.
 */
package com.draveto.yixi.domain.home;

import android.os.Parcel;
import android.os.Parcelable;

public class Sayings implements Parcelable {

    private String mContent;
    private String mUsername;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Content before username; the constructor reads in this order.
        dest.writeString(this.mContent);
        dest.writeString(this.mUsername);
    }

    public Sayings() {
    }

    protected Sayings(Parcel in) {
        this.mContent = in.readString();
        this.mUsername = in.readString();
    }

    public static final Parcelable.Creator<Sayings> CREATOR = new Parcelable.Creator<Sayings>() {
        @Override
        public Sayings createFromParcel(Parcel source) {
            return new Sayings(source);
        }

        @Override
        public Sayings[] newArray(int size) {
            return new Sayings[size];
        }
    };
}
