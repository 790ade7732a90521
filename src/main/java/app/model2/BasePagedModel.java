/*
 * Paged response model that adds a total_users count to the status, data, page and items_per_page
 * envelope it inherits. It adds setters so that envelope can be filled or changed after Gson
 * parsing.
 */
package app.model2;

public class BasePagedModel<T>  extends BaseResponse<T> {
    /**
     * Gson fills this from the total_users key; it is the only field this subclass adds.
     */
    @com.google.gson.annotations.SerializedName("total_users")
    public int totalUsers;


    public BasePagedModel(String status,T data) {
        super(status,data);
    }


    @Override
    public T getData() {
        return data;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public int getPage() {
        return page;
    }


    @Override
    public boolean getStatus() {
        // Same rule as the base class: true only when status equals "PASS" exactly, and false for
        // null or any other casing.
        return "PASS".equals(status);
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalUsers(int totalUsers) {
        this.totalUsers = totalUsers;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The text lists itemsPerPage, data, page and status; totalUsers does not appear in it.
        return
                "BasePagedModel{" +
                        "items_per_page = '" + itemsPerPage + '\'' +
                        ",data = '" + data + '\'' +
                        ",page = '" + page + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
