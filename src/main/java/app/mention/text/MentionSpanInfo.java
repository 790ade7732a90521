/*
 * Holds one mention as Gson reads it from the id, offset and length keys: the mentioned user and
 * the character range from offset to offset plus length.
 */
package app.mention.text;

import com.google.gson.annotations.SerializedName;

public final class MentionSpanInfo {

    @SerializedName("id")
    public String userId;
    @SerializedName("offset")
    public int offset;
    @SerializedName("length")
    public int length;

    public MentionSpanInfo(String userId, int offset, int length, String text) {
        this.userId = userId;
        this.offset = offset;
        this.length = length;
    }
}
