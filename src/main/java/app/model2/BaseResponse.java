/*
 * Generic response envelope that Gson fills from the status, data, page and items_per_page keys.
 * Callers read the payload through getData and test success through getStatus.
 */
package app.model2;

public class BaseResponse<T> {
    @com.google.gson.annotations.SerializedName("status")
    public String status;
    @com.google.gson.annotations.SerializedName("data")
    public T data;
    @com.google.gson.annotations.SerializedName("page")
    public int page;
    @com.google.gson.annotations.SerializedName("items_per_page")
    public int itemsPerPage;

    public BaseResponse(String status, T data) {
        this.status = status;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public boolean getStatus() {
        // Calling equals on the literal makes a null status return false instead of throwing.
        return "PASS".equals(status);
    }
}
