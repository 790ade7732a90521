package com.fenroza.app.datamodel;

import android.os.Parcel;

import app.model2.PostDataCreator;
import app.session.UserPrefs;
import f.i.b.x;
import f.i.b.z;

/**
 * Post model. The Parcel constructor reads in exactly the order writeToParcel writes.
 */
public class PostData implements JsonBinder
{
    public static final Creator<PostData> CREATOR = new PostDataCreator();
    public int numLikes;
    public User createdBy;
    public Topic topic;
    public String id;
    public String text;
    public String urlizedText;
    public String title;
    public String postType;
    public String uniqueUrl;
    public String previewImageUrl;
    public String imageUrl;
    public String previewLinkUrl;
    public Float previewHeight;
    public Float previewWidth;
    public boolean isVideo;
    public boolean isLiked;
    public int numComments;
    public String previewSource;
    /**
     * This is an instance field that is never parceled, so it is 60 on both construction paths.
     */
    public int MAX_CHAR_POST_SHARE = 60;

    public PostData(x postData)
    {
        bindJsonData(postData);
    }

    public PostData(Parcel inputParcel)
    {
        id = inputParcel.readString();
        text = inputParcel.readString();
        urlizedText = inputParcel.readString();
        title = inputParcel.readString();
        postType = inputParcel.readString();
        uniqueUrl = inputParcel.readString();
        previewImageUrl = inputParcel.readString();
        imageUrl = inputParcel.readString();
        previewLinkUrl = inputParcel.readString();
        previewHeight = inputParcel.readFloat();
        previewWidth = inputParcel.readFloat();
        isVideo = inputParcel.readByte() == 1;
        isLiked = inputParcel.readByte() == 1;
        numLikes = inputParcel.readInt();
        numComments = inputParcel.readInt();
        createdBy = inputParcel.readParcelable(User.class.getClassLoader());
        topic = inputParcel.readParcelable(Topic.class.getClassLoader());
        previewSource = inputParcel.readString();
    }

    @Override
    public void bindJsonData(x postData)
    {
        // None of these keys is checked before it is read, so the response must carry every one of
        // them.
        id = ((z) postData.a.get("id")).h();
        postType = ((z) postData.a.get("type")).h();
        uniqueUrl = ((z) postData.a.get("unique_url")).h();
        createdBy = new User((x) postData.a.get("created_by"));
        // The value is narrowed to int, so counts beyond the int range wrap.
        numLikes = (int) ((z) postData.a.get("num_likes")).q();
        numComments = (int) ((z) postData.a.get("num_comments")).q();
        topic = new Topic((x) postData.a.get("topic"));
        isLiked = ((z) postData.a.get("liked_by_user")).o();

        title = ((z) postData.a.get("title")).h();
        // text and urlized_text are trimmed; title and the URLs are kept as given.
        text = ((z) postData.a.get("text")).h().trim();
        urlizedText = ((z) postData.a.get("urlized_text")).h().trim();
        imageUrl = ((z) postData.a.get("image")).h();
        previewLinkUrl = ((z) postData.a.get("preview_link")).h();
        previewImageUrl = ((z) postData.a.get("preview_image")).h();
        previewHeight = ((z) postData.a.get("image_height")).c();
        previewWidth = ((z) postData.a.get("image_width")).c();
        isVideo = ((z) postData.a.get("is_video")).o();
        // Unlike the other fields, preview_source is taken through toString() rather than h().
        previewSource = postData.a.get("preview_source").toString();
    }

    public String getShareLink()
    {
        // The base URL comes from prefs, with a fallback. For example, uniqueUrl "abc" and id "42"
        // give base + "post/abc?p_id=42".
        return UserPrefs.prefs
                .getString("KEY_SHARE_URL", "https://api.socialapp.example/")
                + "post/" + uniqueUrl + "?p_id=" + id;
    }


    public String getShareText() {
        // Drops each http or https URL plus at most one following whitespace character. text must
        // be non-null. For example, 70 chars left become the first 60 plus "..." and are then
        // wrapped in quotes.
        String shareText = text.replaceAll("https?://\\S+\\s?", "");
        if(shareText.length() > MAX_CHAR_POST_SHARE) {
            shareText = shareText.substring(0, MAX_CHAR_POST_SHARE)+"...";
        }
        // Empty text stays "" with no quotes. The trim runs after the cut, so the "..." is kept.
        if (!shareText.isEmpty())
            shareText = 	 (new StringBuilder()).append("\"").append(shareText.trim()).append("\"").toString();
        return shareText;
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(urlizedText);
        dest.writeString(title);
        dest.writeString(postType);
        dest.writeString(uniqueUrl);
        dest.writeString(previewImageUrl);
        dest.writeString(imageUrl);
        dest.writeString(previewLinkUrl);
        // writeFloat unboxes, so previewHeight and previewWidth must be non-null before parceling.
        dest.writeFloat(previewHeight);
        dest.writeFloat(previewWidth);
        // A boolean is written as one byte, 1 for true. The reader treats any other byte as false.
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeInt(numLikes);
        dest.writeInt(numComments);
        dest.writeParcelable(createdBy, flags);
        dest.writeParcelable(topic, flags);
        dest.writeString(previewSource);
    }
}
