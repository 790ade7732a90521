/*
 * SQLite helper that stores topics in one topics table within fenroza.db. Topics are added with
 * insertTopics, which skips any topic_id already stored; updateTopics and updateFollowing change
 * rows matched by topic_id. getAllTopics and getFollowedTopics read the whole table back into
 * Topic objects. Each public method takes the helper's monitor, and most close the database when
 * they finish, so the next call reopens it. Columns are addressed by position in COLUMNS, which
 * matches the table order created in onCreate.
 */
package app.topics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroza.app.datamodel.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicDatabase extends SQLiteOpenHelper {
    /**
     * Index order is fixed: SELECT * returns columns in this order, so the cursor reads by number
     * (1 for topic_id, 6 for the follow flag, 7 for the image path) rely on it.
     */
    public static final String[] COLUMNS = {
            "id",
            "topic_id",
            "topic_title",
            "topic_image_url",
            "topic_color_code",
            "topic_unique_id",
            "topic_is_following",
            "topic_image_path"
    };
    /**
     * Created on the first getInstance call and then shared.
     */
    public static TopicDatabase instance = null;

    /**
     * Only the follow flag, image URL and title are rewritten for rows whose topic_id matches; a
     * topic with no stored row changes nothing and is not inserted.
     */
    public synchronized void updateTopics(final List<Topic> topics) {

        final SQLiteDatabase db = this.getWritableDatabase();

        for (final Topic topic : topics) {

            final ContentValues newValues = new ContentValues();
            newValues.put(COLUMNS[6], topic.isFollowing ? 1 : 0);
            newValues.put(COLUMNS[3], topic.imageUrl);
            newValues.put(COLUMNS[2], topic.title);
            db.update("topics", newValues, COLUMNS[1] + "= ?", new String[]{topic.id});
        }

        db.close();
    }

    /**
     * Every row is read and filtered in Java on the follow flag instead of in SQL.
     */
    public synchronized List<Topic> getFollowedTopics() {

        final List<Topic> topics = new ArrayList<>();
        final SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.rawQuery("SELECT  * FROM topics", null);

        if (cursor.moveToFirst()) {

            do {
                // The flag is stored as 1 or 0 by toContentValues, so only 1 counts as following.
                final boolean isFollowing = cursor.getInt(6) == 1;
                if (isFollowing) {
                    final Topic topic = new Topic();
                    topic.isFollowing = isFollowing;
                    topic.id = cursor.getString(1);
                    topic.title = cursor.getString(2);
                    topic.imageUrl = cursor.getString(3);
                    topic.colorCode = cursor.getString(4);
                    topic.uniqueId = cursor.getString(5);
                    topic.storedImagePath = cursor.getString(7);

                    topics.add(topic);

                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return topics;
    }


    public static TopicDatabase getInstance(final Context context) {

        if (instance == null) {
            // The application context is stored, so the shared helper does not hold on to the
            // caller's context.
            instance = new TopicDatabase(context.getApplicationContext());
        }

        return instance;
    }

    public TopicDatabase(final Context context) {
        // Database version is fixed at 1, and onUpgrade does nothing.
        super(context, "fenroza.db", null, 1);
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase sqLiteDatabase) {
        final String CREATE_TOPIC_TABLE = "CREATE TABLE topics(" + COLUMNS[0] + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMNS[1] + " TEXT," + COLUMNS[2] + " TEXT," + COLUMNS[3] + " TEXT," + COLUMNS[4] + " TEXT," + COLUMNS[5] + " TEXT," + COLUMNS[6] + " INTEGER," + COLUMNS[7] + " TEXT);";
        sqLiteDatabase.execSQL(CREATE_TOPIC_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Existence is checked against the database before each insert, so a list holding the same id
     * twice inserts it once: the second check finds the first row.
     */
    public synchronized void insertTopics(final List<Topic> topics) {

        final SQLiteDatabase db = this.getWritableDatabase();

        for (final Topic topic : topics) {

            // topicExists is also synchronized on this helper; Java monitors are reentrant, so the
            // nested call does not block.
            if (!topicExists(topic)) {
                ContentValues values = toContentValues(topic);
                db.insert("topics", null, values);
            }
        }
        db.close();
    }

    public synchronized List<Topic> getAllTopics() {

        final List<Topic> topics = new ArrayList<>();
        final SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.rawQuery("SELECT  * FROM topics", null);

        if (cursor.moveToFirst()) {

            do {
                final Topic topic = new Topic();
                topic.id = cursor.getString(1);
                topic.title = cursor.getString(2);
                topic.imageUrl = cursor.getString(3);
                topic.colorCode = cursor.getString(4);
                topic.uniqueId = cursor.getString(5);
                topic.isFollowing = cursor.getInt(6) == 1;
                topic.storedImagePath = cursor.getString(7);
                topics.add(topic);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return topics;
    }

    public final synchronized boolean topicExists(final Topic topic) {

        final SQLiteDatabase db = getReadableDatabase();
        // String.valueOf turns a null id into the text "null", which is matched like any other
        // value.
        final Cursor cursor = db.rawQuery("SELECT * FROM topics WHERE " + COLUMNS[1] + " = ?", new String[]{String.valueOf(topic.id)});

        if (cursor == null) {
            return false;
        }
        // Any matching row counts; for example, two rows with the same topic_id still give true.
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public synchronized int getTopicCount() {
        final SQLiteDatabase db = this.getReadableDatabase();
        // The long count is cast to int, which would wrap above Integer.MAX_VALUE rows.
        final long count = DatabaseUtils.queryNumEntries(db, "topics");
        db.close();
        return (int) count;
    }

    /**
     * Only the follow flag changes, on every row whose topic_id matches; other columns stay as
     * stored.
     */
    public synchronized void updateFollowing(final Topic topic) {

        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues newValues = new ContentValues();
        newValues.put(COLUMNS[6], topic.isFollowing ? 1 : 0);
        db.update("topics", newValues, COLUMNS[1] + "= ?", new String[]{topic.id});
        db.close();
    }

    /**
     * Column 0 is left out so AUTOINCREMENT assigns the row id on insert.
     */
    public final ContentValues toContentValues(final Topic topic) {

        final ContentValues value = new ContentValues();
        value.put(COLUMNS[1], topic.id);
        value.put(COLUMNS[2], topic.title);
        value.put(COLUMNS[3], topic.imageUrl);
        value.put(COLUMNS[4], topic.colorCode);
        value.put(COLUMNS[5], topic.uniqueId);
        value.put(COLUMNS[6], topic.isFollowing ? 1 : 0);
        value.put(COLUMNS[7], topic.storedImagePath);
        return value;
    }
}
