/*
 * A divider card saying there are no more posts from the user's city, built from the city name
 * stored in UserPrefs. With an empty name the text is hidden; otherwise the formatted string is
 * shown with the city name tinted.
 */
package app.feed.card;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;

import app.session.UserPrefs;

public class NoMoreCityPostsView extends LinearLayout {
    public NoMoreCityPostsView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_worldwide_divider, this);
        TextView infoText = (TextView) findViewById(R.id.textview_cardview_worldwide_divider_nocity_post);
        String cityName = UserPrefs.prefs.getString("KEY_CITY_NAME", "");
        if (cityName.length() > 0) {
            String noMoreCityPosts = getContext().getString(R.string.place_feed_no_more_city_posts, cityName);
            Spannable span = new SpannableString(noMoreCityPosts);
            // indexOf finds the first match, and the test is > 0. So a name at the very start, or
            // one not found (-1), gets no colour. For "No more posts from Pune" the span runs from
            // 19 up to 23.
            int cityNameIndex = noMoreCityPosts.indexOf(cityName);
            if(cityNameIndex > 0) {
                span.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#4a434e")),
                        cityNameIndex,
                        cityNameIndex + cityName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(span);
        } else {
            infoText.setVisibility(View.GONE);
        }
    }
}
