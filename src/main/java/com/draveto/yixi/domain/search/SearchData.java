/*
 * Gathers lectures in the order added; getLectureList returns the field itself, so changes through
 * it show here.
 */
package com.draveto.yixi.domain.search;

import com.draveto.yixi.domain.Lecture;

import java.util.ArrayList;
import java.util.List;

public class SearchData {

    private List<Lecture> mLectureList = new ArrayList<>();

    public void addItem(Lecture lecture) {
        mLectureList.add(lecture);
    }

    public List<Lecture> getLectureList() {
        return mLectureList;
    }
}
