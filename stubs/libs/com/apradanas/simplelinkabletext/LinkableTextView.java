// A small stand-in for the simplelinkabletext library, written for this project, with the members this app calls.
package com.apradanas.simplelinkabletext;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * A TextView that, on build(), makes every match of its links' patterns clickable.
 */
public class LinkableTextView extends TextView {

    private final List<Link> mLinks = new ArrayList<>();
    private String mText;

    public LinkableTextView(Context context) {
        super(context);
    }

    public LinkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkableTextView addLink(Link link) {
        mLinks.add(link);
        return this;
    }

    public LinkableTextView setText(String text) {
        mText = text;
        super.setText(text);
        return this;
    }

    public LinkableTextView build() {
        String text = mText != null ? mText : getText().toString();
        SpannableString spannable = new SpannableString(text);
        for (Link link : mLinks) {
            Matcher matcher = link.getPattern().matcher(text);
            while (matcher.find()) {
                if (matcher.end() > matcher.start()) {
                    spannable.setSpan(new LinkSpan(link, matcher.group()),
                            matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        super.setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    private static class LinkSpan extends ClickableSpan {

        private final Link mLink;
        private final String mText;

        LinkSpan(Link link, String text) {
            mLink = link;
            mText = text;
        }

        @Override
        public void onClick(View widget) {
            if (mLink.getClickListener() != null) {
                mLink.getClickListener().onClick(mText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if (mLink.getTextColor() != 0) {
                ds.setColor(mLink.getTextColor());
            }
            ds.setUnderlineText(mLink.isUnderlined());
        }
    }
}
