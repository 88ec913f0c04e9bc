/*
 * Holds a comment: two users (mUser and mReplayUser), date and content text as the site gave them,
 * and the ids of its lecture and of the addressed user. It crosses a Parcel field by field.
 * writeToParcel emits the two users as nested Parcelables and then the four strings, the protected
 * constructor reads them back in that same order, and CREATOR exposes the constructor to Parcel
 * readers. toString nests each user's own toString.
 */
package com.draveto.yixi.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {

    private User mUser;
    private User mReplayUser;
    private String mDate;
    private String mContent;
    private String mLectureId;
    private String mToUserId;

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public User getReplayUser() {
        return mReplayUser;
    }

    public void setReplayUser(User replayUser) {
        mReplayUser = replayUser;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getLectureId() {
        return mLectureId;
    }

    public void setLectureId(String lectureId) {
        mLectureId = lectureId;
    }

    public String getToUserId() {
        return mToUserId;
    }

    public void setToUserId(String toUserId) {
        mToUserId = toUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag 0 is passed rather than the incoming flags; a null user is written as a null marker
        // and read back as null, so a comment without a reply user survives the round trip.
        dest.writeParcelable(this.mUser, 0);
        dest.writeParcelable(this.mReplayUser, 0);
        dest.writeString(this.mDate);
        dest.writeString(this.mContent);
        dest.writeString(this.mLectureId);
        dest.writeString(this.mToUserId);
    }

    public Comment() {
    }

    protected Comment(Parcel in) {
        // User's class loader lets readParcelable find User's CREATOR; each read pairs with the
        // write at the same position above, so a new field must be added to both at one spot.
        this.mUser = in.readParcelable(User.class.getClassLoader());
        this.mReplayUser = in.readParcelable(User.class.getClassLoader());
        this.mDate = in.readString();
        this.mContent = in.readString();
        this.mLectureId = in.readString();
        this.mToUserId = in.readString();
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public String toString() {
        return "Comment{" +
                "mUser=" + mUser +
                ", mReplayUser=" + mReplayUser +
                ", mDate='" + mDate + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mLectureId='" + mLectureId + '\'' +
                ", mToUserId='" + mToUserId + '\'' +
                '}';
    }
}
