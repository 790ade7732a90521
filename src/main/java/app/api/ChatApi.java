package app.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Retrofit client for the chat server. Every call is asynchronous and delivers a JsonElement.
 */
public class ChatApi {

    public static String chatEndpoint = System.getProperty("fenroza.chatEndpoint", "https://chat.meetly.example/chat/");

    public static final RequestInterceptor authInterceptor = new AuthHeaderInterceptor();
    /**
     * Built once at class load from chatEndpoint, so later changes to chatEndpoint do not reach
     * this service.
     */
    public static ChatService chatService = new RestAdapter.Builder()
            .setEndpoint(chatEndpoint)
            .setRequestInterceptor(authInterceptor)
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .setErrorHandler(new ApiClient.RetrofitErrorHandler())
            .build()
		    .create(ChatService.class);
    
    public static interface ChatService {
        public static final String ENDPOINT_GET_MESSAGES = "/get_messages/";
        public static final String ENDPOINT_GET_MESSAGE_SUMMARY = "/get_message_summary/";
        public static final String ENDPOINT_GET_MEETUP_MESSAGES = "/get_meetup_messages/";
        public static final String ENDPOINT_RESET_UNREAD_MESSAGE_COUNT = "/reset_unread_message_count/";
        public static final String ENDPOINT_DELETE_CHAT = "/delete_chat/";

        @GET(ENDPOINT_GET_MESSAGES)
        public void getMessages(@Query("user_id") String userId, @Query("room_id") String roomId, @Query("page") int page, Callback<JsonElement> callback);

        @GET(ENDPOINT_GET_MESSAGE_SUMMARY)
        public void getMessageSummary(@Query("user_id") String userId, @Query("page") int page, Callback<JsonElement> callback);

        @GET(ENDPOINT_GET_MEETUP_MESSAGES)
        public void getMeetupMessages(@Query("user_id") String userId, @Query("room_id") String roomId, @Query("page") int page, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST(ENDPOINT_RESET_UNREAD_MESSAGE_COUNT)
        public void resetUnreadMessageCount(@Field("user_id") String userId, @Field("room_id") String roomId, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST(ENDPOINT_DELETE_CHAT)
        public void deleteChat(@Field("user_id") String userId, @Field("room_id") String roomId, Callback<JsonElement> callback);
    }

    /**
     * True only for a non-null response whose status equals "PASS" exactly, case included. A null
     * response returns false.
     */
    public static boolean isPassed(JsonElement response) {
        return response != null && "PASS".equals(((JsonPrimitive) response.getAsJsonObject().get("status")).getAsString());
    }
}
