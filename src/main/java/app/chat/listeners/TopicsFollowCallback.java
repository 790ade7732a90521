package app.chat.listeners;

import android.content.Intent;

import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.service.TopicsSyncService;

import app.session.UserPrefs;
import f.i.b.s;
import f.i.b.v;
import f.i.b.x;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Appends each returned topic to the shared topicList, then hands the whole list to
 * TopicsSyncService.
 */
public class TopicsFollowCallback implements Callback {
    public final TabScreenActivity activity;
    public final ArrayList topicList;

    public TopicsFollowCallback(TabScreenActivity activity, ArrayList topicList) {
        this.activity = activity;
        this.topicList = topicList;
    }

    @Override
    public void success(Object response, Response response2) {
        s topicsArray = (s) ((v) response).f().a.get("topics");
        List<String> topicIds = new ArrayList<>();
        for (int i = 0; i < topicsArray.size(); i++) {
            Topic topic = new Topic((x) topicsArray.get(i));
            topicList.add(topic);
            topicIds.add(topic.id);
        }
        // Filter topic ids are seeded only when the key is absent. A saved filter, even an empty
        // one, is kept.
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
