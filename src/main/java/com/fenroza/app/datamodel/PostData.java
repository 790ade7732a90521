/*
 * Models a post read from a Gson JsonObject, with nested User and Topic objects built from their
 * own sub-objects. It carries all eighteen data fields through a Parcel in one fixed order.
 * getShareLink and getShareText build the strings for sharing the post from uniqueUrl, id and
 * text.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;

import app.model2.PostDataCreator;
import app.session.UserPrefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
     * This is an instance field, not a constant: it caps getShareText at 60 characters before the
     * ellipsis, and each object can change its own value.
     */
    public int MAX_CHAR_POST_SHARE = 60;

    public PostData(JsonObject postData)
    {
        bindJsonData(postData);
    }

    /**
     * Reads in the order writeToParcel writes, with each boolean stored as a byte of 1 or 0, so
     * both methods must change together.
     */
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
    public void bindJsonData(JsonObject postData)
    {
        // Every key read in this method must exist, preview_source included, because get returns
        // null for a missing key and the next call on it throws NullPointerException.
        id = ((JsonPrimitive) postData.get("id")).getAsString();
        postType = ((JsonPrimitive) postData.get("type")).getAsString();
        uniqueUrl = ((JsonPrimitive) postData.get("unique_url")).getAsString();
        createdBy = new User((JsonObject) postData.get("created_by"));
        // The count is read as a long and narrowed to int, so values past Integer.MAX_VALUE wrap;
        // for example, 3000000000 becomes -1294967296.
        numLikes = (int) ((JsonPrimitive) postData.get("num_likes")).getAsLong();
        numComments = (int) ((JsonPrimitive) postData.get("num_comments")).getAsLong();
        topic = new Topic((JsonObject) postData.get("topic"));
        isLiked = ((JsonPrimitive) postData.get("liked_by_user")).getAsBoolean();

        title = ((JsonPrimitive) postData.get("title")).getAsString();
        // text and urlized_text have their surrounding whitespace trimmed, while title and the URL
        // fields are stored exactly as sent.
        text = ((JsonPrimitive) postData.get("text")).getAsString().trim();
        urlizedText = ((JsonPrimitive) postData.get("urlized_text")).getAsString().trim();
        imageUrl = ((JsonPrimitive) postData.get("image")).getAsString();
        previewLinkUrl = ((JsonPrimitive) postData.get("preview_link")).getAsString();
        previewImageUrl = ((JsonPrimitive) postData.get("preview_image")).getAsString();
        previewHeight = ((JsonPrimitive) postData.get("image_height")).getAsFloat();
        previewWidth = ((JsonPrimitive) postData.get("image_width")).getAsFloat();
        isVideo = ((JsonPrimitive) postData.get("is_video")).getAsBoolean();
        // Unlike the other fields, preview_source may be JSON null, which is kept as "".
        previewSource = postData.get("preview_source").isJsonNull() ? "" : postData.get("preview_source").getAsString();
    }

    public String getShareLink()
    {
        // Joins the string stored under KEY_SHARE_URL in UserPrefs.prefs (with the built-in base
        // as the default) to "post/", uniqueUrl and the p_id query. With uniqueUrl "abc" and id
        // "42" the tail is "post/abc?p_id=42", so the base must end with a slash.
        return UserPrefs.prefs
                .getString("KEY_SHARE_URL", "https://api.socialapp.example/")
                + "post/" + uniqueUrl + "?p_id=" + id;
    }


    public String getShareText() {
        // Removes each http or https token up to the next whitespace, together with at most one
        // whitespace character after it, so the words on either side of a link end up joined by a
        // single space.
        String shareText = text.replaceAll("https?://\\S+\\s?", "");
        // Truncation happens after the links are removed, so a 100-character result keeps its
        // first 60 characters plus "...", 63 in all, before the quotes are added.
        if(shareText.length() > MAX_CHAR_POST_SHARE) {
            shareText = shareText.substring(0, MAX_CHAR_POST_SHARE)+"...";
        }
        // Text that held only links ends up empty and is returned as "" without quotes; otherwise
        // the trimmed text is wrapped in double quotes.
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
        // writeFloat unboxes previewHeight and previewWidth, which bindJsonData always sets.
        dest.writeFloat(previewHeight);
        dest.writeFloat(previewWidth);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeInt(numLikes);
        dest.writeInt(numComments);
        dest.writeParcelable(createdBy, flags);
        dest.writeParcelable(topic, flags);
        dest.writeString(previewSource);
    }
}
