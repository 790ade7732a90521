package com.fenroza.app.service;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.fenroza.app.datamodel.Topic;

import java.util.ArrayList;

import app.topics.TopicDatabase;

/**
 * Keeps TopicDatabase in step with the server's topics: "action_update_following" stores the
 * topics in "topics_all" that are new and refreshes the following flag, image and title of the rest.
 */
public class TopicsSyncService extends JobIntentService {
    public static final int JOB_ID = 1004;

    public static void enqueueTopicsWork(Context context, Intent intent) {
        enqueueWork(context, TopicsSyncService.class, JOB_ID, intent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if (!"action_update_following".equals(intent.getAction())) {
            return;
        }
        ArrayList<Topic> topics = intent.getParcelableArrayListExtra("topics_all");
        if (topics != null) {
            TopicDatabase db = TopicDatabase.getInstance(this);
            db.insertTopics(topics);
            db.updateTopics(topics);
        }
    }
}
