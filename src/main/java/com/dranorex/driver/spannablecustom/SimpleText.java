package com.dranorex.driver.spannablecustom;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Spannable text built in steps: first(...) selects a part of the text, and the calls after it
 * (bold, textColor, url) style that part. A url part opens its address when tapped and is
 * reported to the listener given to onClick, with the address as the clicked object.
 */
public class SimpleText extends SpannableString {
    private final Context context;
    private final List<Range> selectedRanges = new ArrayList<>();
    private OnTextClickListener onTextClickListener;

    private SimpleText(Context context, CharSequence text) {
        super(text);
        this.context = context;
    }

    public static SimpleText create(Context context, CharSequence text) {
        return new SimpleText(context, text);
    }

    /**
     * Selects the first occurrence of target. Nothing is selected when the text does not hold it.
     */
    public SimpleText first(String target) {
        selectedRanges.clear();
        List<Integer> indexes = Utils.indexesOf(toString(), target);
        if (!indexes.isEmpty()) {
            selectedRanges.add(Range.create(indexes.get(0), indexes.get(0) + target.length()));
        }
        return this;
    }

    public SimpleText bold() {
        for (Range range : selectedRanges) {
            setSpan(new StyleSpan(Typeface.BOLD), range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SimpleText textColor(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        for (Range range : selectedRanges) {
            setSpan(new ForegroundColorSpan(color), range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SimpleText url(final String url) {
        for (final Range range : selectedRanges) {
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onTextClickListener != null) {
                        onTextClickListener.onClicked(SimpleText.this, range, url);
                    }
                    Utils.openURL(context, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Underlined, but keeping the colour given by textColor.
                    ds.setUnderlineText(true);
                }
            }, range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Makes the clickable parts of this text react to taps in textView and reports each tap to
     * the listener.
     */
    public SimpleText onClick(TextView textView, OnTextClickListener listener) {
        this.onTextClickListener = listener;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
