/*
 * Response envelope that adds a server message string to the inherited status and data fields.
 */
package app.model2;

public class MessageResponse<T> extends BaseResponse<T> {
    @com.google.gson.annotations.SerializedName("message")
    public String message;
    /**
     * This is an instance field, not static, so each response holds its own copy.
     */
    public final String HOUSE_FULL_CONSTANT = "HOUSE_FULL";

    public MessageResponse(String status, T data, String message) {
        super(status, data);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
