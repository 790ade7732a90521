/*
 * Retrofit callback that builds one card per topic in a topics response and adds each card to the
 * polls filter layout. Each card carries the topic id as its tag, shows the topic name and image,
 * and gets a FilterClickListener that reaches the activity through this callback. Selected topics
 * get a tick mark and keep full color, while the rest are shown in grayscale. A failure is
 * ignored.
 */
package app.features.polls.listeners;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import com.fenroza.app.R;
import com.fenroza.app.features.polls.PollsActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicsLoadCallback implements Callback {

    public final PollsActivity activity;

    public TopicsLoadCallback(PollsActivity pollsActivity) {
        this.activity = pollsActivity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonObject jsonObject;
        JsonElement serverResponse = (JsonElement) o;
        jsonObject = serverResponse.getAsJsonObject();
        JsonArray topics = (JsonArray) jsonObject.get("topics");
        for(int i=0; i<topics.size(); i++) {
            // The card is inflated without a parent and is attached only by the addView call at
            // the end of the loop.
            View cardView = LayoutInflater.from(activity).inflate(R.layout.cardview_interest_filter, null, false);
            JsonObject item = topics.get(i).getAsJsonObject();
            String image = ((JsonPrimitive) item.get("image")).getAsString();
            String title = ((JsonPrimitive) item.get("topic")).getAsString();
            String name = ((JsonPrimitive) item.get("id")).getAsString();

            // The tag holds the id string that the selected list is checked against below; for
            // example, a topic with id "12" counts as selected only if the list contains "12".
            cardView.setTag(name);

            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);  //0 means grayscale
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            ImageView topicImage = (ImageView) cardView.findViewById(R.id.feed_filter_topic_image);
            ImageLoader.loadUrl(activity, image, topicImage);

            if(PollsActivity.getSelectedTopics(activity).contains(name)) {
                cardView.findViewById(R.id.tick_mark).setVisibility(View.VISIBLE);
            } else {
                topicImage.setColorFilter(cf);
            }

            TextView textView = (TextView) cardView.findViewById(R.id.feed_filter_topic_name);
            textView.setText(title);
            cardView.setOnClickListener(new FilterClickListener(this));
            // Each call appends cards without removing the ones already in the layout.
            PollsActivity.getFilterTopicsLayout(activity).addView(cardView);
        }
    }

    @Override
    public void failure(RetrofitError error) {}
}
