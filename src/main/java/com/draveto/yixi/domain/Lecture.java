/*
 * Holds one lecture's display data, its speaker, its like and favorite flags, and optional lists
 * of related lectures and comments, and serializes all of it as a Parcelable. writeToParcel and
 * the Parcel constructor share one fixed order: twelve strings, the speaker, two flag bytes, then
 * the two typed lists. Related lectures are themselves Lectures, so writing or reading recurses
 * through each nested lecture's own lists, and the depth follows the data.
 */
package com.draveto.yixi.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Lecture implements Parcelable {

    private String mTime;
    private String fullcontent;
    private String mPlace;
    private String mPlayTime;
    /**
     * Counts are kept as strings exactly as set, with no parsing, so non-numeric text passes
     * through unchanged.
     */
    private String mLikedNums;
    private String mCommentCount;
    private String mBackgroundUrl;
    private String mVideoIdentifier;
    private String mVideoCoverUrl;
    private String mTitle;
    private String mBrief;
    private String mLectureId;
    private Speaker mSpeaker;
    /**
     * Both flags default to false on a new Lecture and travel through the parcel as single bytes.
     */
    private boolean mIsLiked;
    private boolean mIsFavorite;

    /**
     * Null and empty differ here: a null list is written as length -1 and read back as null, while
     * an empty list is restored as an empty ArrayList.
     */
    private List<Lecture> mRelatedLectures;
    private List<Comment> mComments;

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getFullcontent() {
        return fullcontent;
    }

    public void setFullcontent(String fullcontent) {
        this.fullcontent = fullcontent;
    }

    public String getPlace() {
        return mPlace;
    }

    public void setPlace(String place) {
        mPlace = place;
    }

    public String getPlayTime() {
        return mPlayTime;
    }

    public void setPlayTime(String playTime) {
        mPlayTime = playTime;
    }

    public String getLikedNums() {
        return mLikedNums;
    }

    public void setLikedNums(String likedNums) {
        mLikedNums = likedNums;
    }

    public String getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(String commentCount) {
        mCommentCount = commentCount;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        mBackgroundUrl = backgroundUrl;
    }

    public String getVideoIdentifier() {
        return mVideoIdentifier;
    }

    public void setVideoIdentifier(String videoIdentifier) {
        mVideoIdentifier = videoIdentifier;
    }

    public String getVideoCoverUrl() {
        return mVideoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        mVideoCoverUrl = videoCoverUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getBrief() {
        return mBrief;
    }

    public void setBrief(String brief) {
        mBrief = brief;
    }

    public void setLectureId(String lectureId){
        mLectureId = lectureId;
    }

    public String getLectureId(){
        return mLectureId;
    }

    public Speaker getSpeaker() {
        return mSpeaker;
    }

    public void setSpeaker(Speaker speaker) {
        mSpeaker = speaker;
    }

    public List<Lecture> getRelatedLectures() {
        return mRelatedLectures;
    }

    public void setRelatedLectures(List<Lecture> relatedLectures) {
        mRelatedLectures = relatedLectures;
    }

    public List<Comment> getComments() {
        return mComments;
    }

    public void setComments(List<Comment> comments) {
        mComments = comments;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    @Override
    public String toString() {
        // Prints every field, including both lists, whose elements print recursively, so the
        // output grows with the nesting depth of related lectures.
        return "Lecture{" +
                "mTime='" + mTime + '\'' +
                ", fullcontent='" + fullcontent + '\'' +
                ", mPlace='" + mPlace + '\'' +
                ", mPlayTime='" + mPlayTime + '\'' +
                ", mLikedNums='" + mLikedNums + '\'' +
                ", mCommentCount='" + mCommentCount + '\'' +
                ", mBackgroundUrl='" + mBackgroundUrl + '\'' +
                ", mVideoIdentifier='" + mVideoIdentifier + '\'' +
                ", mVideoCoverUrl='" + mVideoCoverUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mBrief='" + mBrief + '\'' +
                ", mLectureId='" + mLectureId + '\'' +
                ", mSpeaker=" + mSpeaker +
                ", mIsLiked=" + mIsLiked +
                ", mIsFavorite=" + mIsFavorite +
                ", mRelatedLectures=" + mRelatedLectures +
                ", mComments=" + mComments +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTime);
        dest.writeString(this.fullcontent);
        dest.writeString(this.mPlace);
        dest.writeString(this.mPlayTime);
        dest.writeString(this.mLikedNums);
        dest.writeString(this.mCommentCount);
        dest.writeString(this.mBackgroundUrl);
        dest.writeString(this.mVideoIdentifier);
        dest.writeString(this.mVideoCoverUrl);
        dest.writeString(this.mTitle);
        dest.writeString(this.mBrief);
        dest.writeString(this.mLectureId);
        dest.writeParcelable(this.mSpeaker, 0);
        // Booleans become the bytes 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.mIsLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsFavorite ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.mRelatedLectures);
        // Comment must be Parcelable; its CREATOR is used for the matching read.
        dest.writeTypedList(this.mComments);
    }

    public Lecture() {
    }

    /**
     * Reached through CREATOR; each read must mirror the write order above, e.g. swapping mTitle
     * and mBrief on one side only would swap their values after a round trip.
     */
    protected Lecture(Parcel in) {
        this.mTime = in.readString();
        this.fullcontent = in.readString();
        this.mPlace = in.readString();
        this.mPlayTime = in.readString();
        this.mLikedNums = in.readString();
        this.mCommentCount = in.readString();
        this.mBackgroundUrl = in.readString();
        this.mVideoIdentifier = in.readString();
        this.mVideoCoverUrl = in.readString();
        this.mTitle = in.readString();
        this.mBrief = in.readString();
        this.mLectureId = in.readString();
        // Speaker's class loader lets Android find Speaker.CREATOR; a speaker written as null
        // comes back null.
        this.mSpeaker = in.readParcelable(Speaker.class.getClassLoader());
        this.mIsLiked = in.readByte() != 0;
        this.mIsFavorite = in.readByte() != 0;
        // This is where the recursion happens: each related Lecture is rebuilt through this same
        // constructor via CREATOR, including its own related list.
        this.mRelatedLectures = in.createTypedArrayList(Lecture.CREATOR);
        this.mComments = in.createTypedArrayList(Comment.CREATOR);
    }

    public static final Creator<Lecture> CREATOR = new Creator<Lecture>() {
        @Override
        public Lecture createFromParcel(Parcel source) {
            return new Lecture(source);
        }

        @Override
        public Lecture[] newArray(int size) {
            // Arrays come back with all slots null, as the Parcelable contract expects.
            return new Lecture[size];
        }
    };
}
