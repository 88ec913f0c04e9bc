/*
 * The user record: id, name, avatar and background URLs and a description. It crosses a Parcel on
 * its own or nested in Comment and Reply, and UserManager stores it in preferences as Gson JSON.
 * Gson names the JSON keys after these fields, so renaming a field leaves a user saved earlier
 * with that field null when read back.
 */
package com.draveto.yixi.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    private String mUid;
    private String mUsername;
    private String mAvatarUrl;
    private String mBackgroundUrl;
    private String mDescription;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        mBackgroundUrl = backgroundUrl;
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
        // Five strings in field order; the constructor reads them in the same order, and a null
        // string survives as null.
        dest.writeString(this.mUid);
        dest.writeString(this.mUsername);
        dest.writeString(this.mAvatarUrl);
        dest.writeString(this.mBackgroundUrl);
        dest.writeString(this.mDescription);
    }

    public User() {
    }

    protected User(Parcel in) {
        this.mUid = in.readString();
        this.mUsername = in.readString();
        this.mAvatarUrl = in.readString();
        this.mBackgroundUrl = in.readString();
        this.mDescription = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Prints every field, a null one as 'null'; Comment's toString nests this output.
     */
    @Override
    public String toString() {
        return "User{" +
                "mUid='" + mUid + '\'' +
                ", mUsername='" + mUsername + '\'' +
                ", mAvatarUrl='" + mAvatarUrl + '\'' +
                ", mBackgroundUrl='" + mBackgroundUrl + '\'' +
                ", mDescription='" + mDescription + '\'' +
                '}';
    }
}
