/*
 * Retrofit callback that turns the topics array of a response into Topic objects, appends them to
 * the caller's list and hands the whole list to TopicsSyncService as update-following work. When
 * no filter topic ids are stored yet, it also saves the received ids as the filter.
 */
package app.chat.listeners;

import android.content.Context;
import android.content.Intent;

import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.service.TopicsSyncService;

import app.session.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicsFollowCallback implements Callback {
    public final Context activity;
    public final ArrayList topicList;

    public TopicsFollowCallback(Context activity, ArrayList topicList) {
        this.activity = activity;
        this.topicList = topicList;
    }

    @Override
    public void success(Object o, Response response) {
        JsonArray topicsArray = (JsonArray) ((JsonElement) o).getAsJsonObject().get("topics");
        List<String> topicIds = new ArrayList<>();
        for (int i = 0; i < topicsArray.size(); i++) {
            Topic topic = new Topic((JsonObject) topicsArray.get(i));
            // Topics are appended rather than replaced, so a list passed in non-empty keeps its
            // earlier entries and is sent to the service with them.
            topicList.add(topic);
            topicIds.add(topic.id);
        }
        // A stored filter value is kept as it is; only an absent key gets filled.
        if (UserPrefs.prefs.getString("key_filter_topic_ids", null) == null) {
            UserPrefs.saveFilterTopicIds(topicIds);
        }
        Intent intent = new Intent(activity.getApplicationContext(), TopicsSyncService.class);
        intent.setAction("action_update_following");
        intent.putParcelableArrayListExtra("topics_all", topicList);
        TopicsSyncService.enqueueTopicsWork(activity, intent);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
