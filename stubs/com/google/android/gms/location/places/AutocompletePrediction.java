// Stand-in for com.google.android.gms.location.places.AutocompletePrediction of Google Play services (places).
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

import java.util.Locale;

/**
 * One place that matches a query: its address split into a primary part (up to the first comma)
 * and the rest, and the id that GeoDataClient.getPlaceById takes. Immutable, so freezing gives it
 * back.
 */
public final class AutocompletePrediction implements Freezable<AutocompletePrediction> {

    private final String placeId;
    private final String fullText;
    private final String query;

    AutocompletePrediction(String placeId, String fullText, String query) {
        this.placeId = placeId;
        this.fullText = fullText;
        this.query = query;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * The whole address; the parts that match the query carry the style, if one is given.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return styled(fullText, matchStyle);
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        int comma = fullText.indexOf(',');
        return styled(comma < 0 ? fullText : fullText.substring(0, comma), matchStyle);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        int comma = fullText.indexOf(',');
        return styled(comma < 0 ? "" : fullText.substring(comma + 1).trim(), matchStyle);
    }

    @Override
    public AutocompletePrediction freeze() {
        return this;
    }

    @Override
    public boolean isDataValid() {
        return true;
    }

    private CharSequence styled(String text, CharacterStyle matchStyle) {
        if (matchStyle == null || query.isEmpty()) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerQuery = query.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerQuery);
        while (start >= 0) {
            spannable.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerQuery, start + query.length());
        }
        return spannable;
    }
}
