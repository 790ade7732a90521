package app.model2;

public class BaseResponse<T> {
    @com.google.gson.annotations.SerializedName("status")
    public String status;
    @com.google.gson.annotations.SerializedName("data")
    public T data;

    public BaseResponse(String status, T data) {
        this.status = status;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * True only for the exact, case-sensitive string "PASS". A null or any other status gives
     * false.
     */
    public boolean getStatus() {
        return "PASS".equals(status);
    }
}
