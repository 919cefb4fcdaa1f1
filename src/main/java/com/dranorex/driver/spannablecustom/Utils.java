/*
 * Static helpers for the spannable text code: converting dp to pixels, opening a URL in a custom
 * tab, and finding match positions in a string.
 */
package com.dranorex.driver.spannablecustom;

import android.content.Context;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds the result: 4 dp at density 2.625 gives 11 px.
        return (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void openURL(Context context, String url) {
        try {
            CustomTabsIntent m_Intent = new CustomTabsIntent.Builder().build();
            m_Intent.launchUrl(context, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static List<Integer> indexesOf(String origin, String regex) {
        List<Integer> ret = new ArrayList<>();
        int from = 0;
        int i;
        while ((i = origin.indexOf(regex, from)) >= 0) {
            ret.add(i);
            // Advancing by only one position keeps overlapping hits, so "aa" in "aaa" yields 0 and
            // 1.
            from = i + 1;
        }
        return ret;
    }

    static List<Range> ranges(String origin, String regex) {
        Pattern compile = Pattern.compile(regex);
        List<Range> ret = new ArrayList<>();
        Matcher matcher = compile.matcher(origin);
        // Unlike indexesOf, this treats the pattern as a regular expression and finds matches
        // without overlap, each stored with its exclusive end.
        while (matcher.find()) {
            ret.add(Range.create(matcher.start(), matcher.end()));
        }
        return ret;
    }

}
