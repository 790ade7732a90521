/*
 * Turns tag words in text into tappable spans. findTagRanges finds the start and end of each run
 * of a marker character followed by word characters. Each span, when tapped, reads the text it
 * covers from its TextView and opens search with that text.
 */
package app.ui.grid;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.features.search.SearchActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClickableTagSpan extends ClickableSpan {

    public Context context;

    public ClickableTagSpan(Context context) {
        super();
        this.context = context;
    }

    /**
     * The marker goes into the regex unescaped, so a character with regex meaning changes the
     * pattern. For "hi #cat #dog" and '#', it returns [3,7] and [8,12], with ends exclusive.
     */
    public static ArrayList<int[]> findTagRanges(String text, char ch) {
        ArrayList<int[]> spanList = new ArrayList<>();
        Matcher matcher = Pattern.compile(ch + "\\w+").matcher(text);
        while (matcher.find()) spanList.add(new int[]{matcher.start(), matcher.end()});
        return spanList;
    }

    @Override
    public void onClick(View tv) {
        // The span looks up its own bounds in the view's text, so the search word includes the
        // marker, for example "#cat". The clicked view must be a TextView holding Spanned text.
        Spanned s = (Spanned) ((TextView) tv).getText();
        int start = s.getSpanStart(this);
        int end = s.getSpanEnd(this);
        String theWord = s.subSequence(start, end).toString();
        SearchActivity.launch(context, theWord);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setColor(Color.parseColor("#00b7d8"));    //set custom color
    }

}
