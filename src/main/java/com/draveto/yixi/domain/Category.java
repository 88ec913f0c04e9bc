/*
 * Holds a category's title and id and can cross a Parcel: writeToParcel writes the two strings,
 * the protected constructor reads them back, and CREATOR hands that constructor to Parcel readers.
 */
package com.draveto.yixi.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {

    private String mTitle;
    private String mCategoryId;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title first, then id; a Parcel keeps no field names, so the constructor must read in
        // exactly this order, and a null string comes back as null.
        dest.writeString(this.mTitle);
        dest.writeString(this.mCategoryId);
    }

    public Category() {
    }

    protected Category(Parcel in) {
        this.mTitle = in.readString();
        this.mCategoryId = in.readString();
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public String toString() {
        // Each field is printed inside quotes, so a missing title shows as mTitle='null'.
        return "Category{" +
                "mTitle='" + mTitle + '\'' +
                ", mCategoryId='" + mCategoryId + '\'' +
                '}';
    }
}
