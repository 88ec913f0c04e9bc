/*
 * Holds one album's display data plus a single nested Lecture, and carries it between Android
 * components as a Parcelable. A Parcel stores no field names, so writeToParcel and the Parcel
 * constructor must use one fixed order: six strings, the lecture, then the home URL. CREATOR is
 * the entry point Android uses to rebuild an instance, delegating to the protected constructor.
 */
package com.draveto.yixi.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {

    private String mTitle;
    private String mDate;
    private String mPlace;
    private String mBrief;
    private String mBackgroundUrl;
    private String mContent;
    /**
     * Only one lecture per album; when it is null, the Parcel records a null marker, and reading
     * then gives back null.
     */
    private Lecture mLecture;
    private String mHomeUrl;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }


    public String getPlace() {
        return mPlace;
    }

    public void setPlace(String place) {
        mPlace = place;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }


    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        mBackgroundUrl = backgroundUrl;
    }

    public String getBrief() {
        return mBrief;
    }

    public void setBrief(String brief) {
        mBrief = brief;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public Lecture getLecture() {
        return mLecture;
    }

    public void setLecture(Lecture lecture) {
        mLecture = lecture;
    }

    public String getHomeUrl() {
        return mHomeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        mHomeUrl = homeUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mDate);
        dest.writeString(this.mPlace);
        dest.writeString(this.mBrief);
        dest.writeString(this.mBackgroundUrl);
        dest.writeString(this.mContent);
        // Written in seventh position; the constructor must read it back there, using Lecture's
        // class loader so Android can locate Lecture.CREATOR.
        dest.writeParcelable(this.mLecture, 0);
        dest.writeString(this.mHomeUrl);
    }

    public Album() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing either side alone
     * shifts every later field, e.g. mHomeUrl would receive lecture bytes.
     */
    protected Album(Parcel in) {
        this.mTitle = in.readString();
        this.mDate = in.readString();
        this.mPlace = in.readString();
        this.mBrief = in.readString();
        this.mBackgroundUrl = in.readString();
        this.mContent = in.readString();
        this.mLecture = in.readParcelable(Lecture.class.getClassLoader());
        this.mHomeUrl = in.readString();
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            // Arrays come back with all slots null, as the Parcelable contract expects.
            return new Album[size];
        }
    };

    @Override
    public String toString() {
        // Includes the nested lecture's own toString, which in turn prints its related lectures
        // and comments, so output can be long.
        return "Album{" +
                "mTitle='" + mTitle + '\'' +
                ", mDate='" + mDate + '\'' +
                ", mPlace='" + mPlace + '\'' +
                ", mBrief='" + mBrief + '\'' +
                ", mBackgroundUrl='" + mBackgroundUrl + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mLecture=" + mLecture +
                ", mHomeUrl='" + mHomeUrl + '\'' +
                '}';
    }
}
