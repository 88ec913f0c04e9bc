/*
 * Keeps the home page's parts and a flat, typed item list in step with them. Each add method
 * stores its part and then rebuilds the whole list from scratch, so items are never patched in
 * place. Callers read through getItemCount, getItemType and get, and cast getItemData according to
 * the type. Parcelling carries only the four parts; the restoring constructor rebuilds the items
 * from them.
 */
package com.draveto.yixi.domain.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.draveto.yixi.domain.Album;
import com.draveto.yixi.domain.Lecture;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page: the header slides, kept apart, and the other sections laid out as one list of
 * items. Each non-empty section is preceded by its title (type 0, a String); then come the albums
 * (type 1, one Album per item), the sayings (type 2, one Sayings item) and the newest lectures
 * (type 3, one Lecture per item), always in this order.
 */
public class Homepage implements Parcelable {

    /**
     * getItemType returns these values as is, so each must stay distinct from the others.
     */
    private static final int TYPE_SECTION = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_SAYINGS = 2;
    public static final int TYPE_LECTURE = 3;

    private static final String SECTION_ALBUM = "专辑";
    private static final String SECTION_SAYINGS = "语录";
    private static final String SECTION_LECTURE = "最新讲座";

    private List<Lecture> mHeaderSlide;
    private List<Album> mNewsAlbum = new ArrayList<>();
    private Sayings mSayings;
    private List<Lecture> mNewestLecture = new ArrayList<>();

    // rebuilt from the sections above, never parcelled
    private List<Item> mItems = new ArrayList<>();

    public List<Lecture> getHeaderSlide() {
        return mHeaderSlide;
    }

    public void setHeaderSlide(List<Lecture> headerSlide) {
        mHeaderSlide = headerSlide;
    }

    /**
     * Appends rather than replaces: calling twice with the same albums lists them twice. A null
     * list makes addAll throw NullPointerException.
     */
    public void addNewsAlbum(List<Album> albums) {
        mNewsAlbum.addAll(albums);
        buildItems();
    }

    /**
     * Replaces any earlier sayings; passing null drops the sayings title and item on rebuild.
     */
    public void addSayings(Sayings sayings) {
        mSayings = sayings;
        buildItems();
    }

    public void addNewestLecture(List<Lecture> lectures) {
        mNewestLecture.addAll(lectures);
        buildItems();
    }

    public int getItemCount() {
        return mItems.size();
    }

    /**
     * position must be from 0 to getItemCount() - 1, or the list throws IndexOutOfBoundsException.
     */
    public int getItemType(int position) {
        return mItems.get(position).getItemType();
    }

    public Item get(int position) {
        return mItems.get(position);
    }

    /**
     * Example: two albums, a sayings and no lectures give five items: title, album, album, title,
     * sayings. getItemType(3) is then 0 and get(4) holds the Sayings; header slides never enter
     * this list.
     */
    private void buildItems() {
        mItems.clear();
        if (!mNewsAlbum.isEmpty()) {
            mItems.add(new Item(TYPE_SECTION, SECTION_ALBUM));
            for (Album album : mNewsAlbum) {
                mItems.add(new Item(TYPE_ALBUM, album));
            }
        }
        if (mSayings != null) {
            mItems.add(new Item(TYPE_SECTION, SECTION_SAYINGS));
            mItems.add(new Item(TYPE_SAYINGS, mSayings));
        }
        if (!mNewestLecture.isEmpty()) {
            mItems.add(new Item(TYPE_SECTION, SECTION_LECTURE));
            for (Lecture lecture : mNewestLecture) {
                mItems.add(new Item(TYPE_LECTURE, lecture));
            }
        }
    }

    public static class Item {

        private int mItemType;
        private Object mItemData;

        public Item(int itemType, Object itemData) {
            mItemType = itemType;
            mItemData = itemData;
        }

        public int getItemType() {
            return mItemType;
        }

        public Object getItemData() {
            return mItemData;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mHeaderSlide);
        dest.writeTypedList(this.mNewsAlbum);
        dest.writeParcelable(this.mSayings, 0);
        dest.writeTypedList(this.mNewestLecture);
    }

    public Homepage() {
    }

    protected Homepage(Parcel in) {
        // A list written as null reads back as null, so mHeaderSlide may be null. The other two
        // start non-null and are only appended to, so they come back as lists.
        this.mHeaderSlide = in.createTypedArrayList(Lecture.CREATOR);
        this.mNewsAlbum = in.createTypedArrayList(Album.CREATOR);
        this.mSayings = in.readParcelable(Sayings.class.getClassLoader());
        this.mNewestLecture = in.createTypedArrayList(Lecture.CREATOR);
        // Without this, a restored Homepage would report zero items even with its parts present.
        buildItems();
    }

    public static final Parcelable.Creator<Homepage> CREATOR = new Parcelable.Creator<Homepage>() {
        @Override
        public Homepage createFromParcel(Parcel source) {
            return new Homepage(source);
        }

        @Override
        public Homepage[] newArray(int size) {
            return new Homepage[size];
        }
    };
}
