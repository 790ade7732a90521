/*
 * Paged feed model whose constructor passes tabName and params unchanged to BasePagedModel, adding
 * a type field that Gson maps from the "type" key; two feed-name string constants sit alongside.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public final class FeedFilter<T> extends BasePagedModel<T> {

    public static final String FEED_NEW_USER = "FEED_NEW_USERS";
    public static final String FEED_ACTIVE_USER = "FEED_ACTIVE_USERS";

    public FeedFilter(String tabName, T params) {
        super(tabName, params);
    }
    
    @SerializedName(value = "type")
    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
