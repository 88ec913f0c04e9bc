/*
 * Holds a reply's content and time as strings plus the Lecture and User it carries, and parcels
 * them in that order. The two objects are nested as Parcelables, so each must itself be Parcelable
 * for the round trip.
 */
package com.draveto.yixi.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Reply implements Parcelable {

    private String mContent;
    private String mTime;
    private Lecture mLecture;
    private User mUser;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public Lecture getLecture() {
        return mLecture;
    }

    public void setLecture(Lecture lecture) {
        mLecture = lecture;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mContent);
        dest.writeString(this.mTime);
        // With flag 0, a null lecture or user is written as a null marker, so a Reply lacking
        // either comes back with null there.
        dest.writeParcelable(this.mLecture, 0);
        dest.writeParcelable(this.mUser, 0);
    }

    public Reply() {
    }

    protected Reply(Parcel in) {
        this.mContent = in.readString();
        this.mTime = in.readString();
        // Each nested read uses its own class's loader so readParcelable can find that class's
        // CREATOR; the two reads must stay in the write order.
        this.mLecture = in.readParcelable(Lecture.class.getClassLoader());
        this.mUser = in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<Reply> CREATOR = new Parcelable.Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel source) {
            return new Reply(source);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };
}
