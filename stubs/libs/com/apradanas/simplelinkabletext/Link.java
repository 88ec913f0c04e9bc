// A small stand-in for the simplelinkabletext library, written for this project, with the members this app calls.
package com.apradanas.simplelinkabletext;

import java.util.regex.Pattern;

/**
 * A pattern whose matches LinkableTextView turns into clickable text.
 */
public class Link {

    private final Pattern mPattern;
    private boolean mUnderlined = true;
    // 0 keeps the text view's own link colour
    private int mTextColor;
    private OnClickListener mClickListener;

    public Link(Pattern pattern) {
        mPattern = pattern;
    }

    public Pattern getPattern() {
        return mPattern;
    }

    public boolean isUnderlined() {
        return mUnderlined;
    }

    public Link setUnderlined(boolean underlined) {
        mUnderlined = underlined;
        return this;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public Link setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public OnClickListener getClickListener() {
        return mClickListener;
    }

    public Link setClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public interface OnClickListener {
        void onClick(String text);
    }
}
