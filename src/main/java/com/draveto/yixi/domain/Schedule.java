/*
 * Bundles one session's lectures with its date and place, and parcels them as three strings
 * followed by a typed list of Lecture. The list is read back in the same order through CREATOR and
 * the protected constructor.
 */
package com.draveto.yixi.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 讲座列表按照每场进行封装
 */
public class Schedule implements Parcelable {

    /**
     * The session label is stored as text, unparsed.
     */
    private String mSessions;
    private String mDate;
    private String mPlace;

    private List<Lecture> mLectureList;


    public String getSessions() {
        return mSessions;
    }

    public void setSessions(String sessions) {
        mSessions = sessions;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public List<Lecture> getLectureList() {
        return mLectureList;
    }

    public void setLectureList(List<Lecture> lectureList) {
        mLectureList = lectureList;
    }

    public String getPlace() {
        return mPlace;
    }

    public void setPlace(String place) {
        mPlace = place;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSessions);
        dest.writeString(this.mDate);
        dest.writeString(this.mPlace);
        // A null list is written as -1 and restored as null; each Lecture then writes its own
        // nested related and comment lists in turn.
        dest.writeTypedList(this.mLectureList);
    }

    public Schedule() {
    }

    protected Schedule(Parcel in) {
        this.mSessions = in.readString();
        this.mDate = in.readString();
        this.mPlace = in.readString();
        // Relies on Lecture.CREATOR, so Lecture's read order must keep matching what its
        // writeToParcel produced inside this list.
        this.mLectureList = in.createTypedArrayList(Lecture.CREATOR);
    }

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    @Override
    public String toString() {
        // Prints the lecture list through each Lecture's recursive toString.
        return "Schedule{" +
                "mSessions='" + mSessions + '\'' +
                ", mDate='" + mDate + '\'' +
                ", mPlace='" + mPlace + '\'' +
                ", mLectureList=" + mLectureList +
                '}';
    }
}
