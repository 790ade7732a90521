/*
 * Builds three Retrofit REST clients once, in the static initialiser, and keeps them in public
 * static fields that callers use directly: the main backend client, a configuration client and an
 * image-search client. The main interface declares the backend endpoints as asynchronous calls
 * whose body arrives in a Callback typed to the expected shape, and one shared Gson instance, set
 * up with a key-filtering adapter factory and a feed-item adapter, does most of the parsing. The
 * static helpers work with those responses: isSuccessResponse saves any Set-Cookie header into
 * UserPrefs and then checks the body's status, and getErrorMessage pulls out the error text. The
 * remaining helpers check connectivity, send an issue report and share an invite link. Base URLs
 * come from system properties and are fixed when the class loads.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.datamodel.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.image.ShareHelper;
import app.mention.text.MentionSpanInfo;
import app.model2.BasePagedModel;
import app.model2.BaseResponse;
import app.model2.Community;
import app.model2.FeedFilter;
import app.model2.Meetup;
import app.model2.MeetupFeedItem;
import app.model2.MessageResponse;
import app.model2.PostActivity;
import app.model2.UserActivity;
import app.session.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * Every member is static, so the first use of any of them loads the class and runs the static
 * block; a system property meant to override an endpoint has to be set before that first use, or
 * it is never read.
 */
public class ApiClient {

    private static final String TAG = ApiClient.class.getSimpleName();

    /**
     * Endpoint for ConfigApi, taken from the system property of the same key when one is set. The
     * static block reads it once, so assigning this field later leaves opsService pointing at the
     * old value.
     */
    public static String opsBaseUrl = System.getProperty("fenroza.opsBaseUrl", "https://ops.meetapp.example");

    /**
     * Read once, when the static initialiser builds apiService. Every FenrozaApi path is resolved
     * against this value.
     */
    public static String apiBaseUrl = System.getProperty("fenroza.apiBaseUrl", "https://api.meetapp.example/");

    /**
     * Endpoint for BingApi, read once by the static block in the same way as the other two;
     * changing it afterwards has no effect on bingService.
     */
    public static String bingBaseUrl = System.getProperty("fenroza.bingBaseUrl", "https://api.cognitive.microsoft.com");

    /**
     * Filled by the static block and never rebuilt there. Requests made through it carry
     * requestInterceptor's additions, are parsed by the customised gson and report failures
     * through RetrofitErrorHandler.
     */
    public static FenrozaApi apiService;

    /**
     * Built without a converter, so Retrofit falls back to its default Gson converter; bodies from
     * this client therefore skip AllowedKeysAdapterFactory and the MeetupFeedItem adapter that
     * gson carries.
     */
    public static ConfigApi opsService;

    /**
     * Parsed with the customised gson like apiService, but built without requestInterceptor, so
     * image-search requests carry only what searchImages itself puts in the URL.
     */
    public static BingApi bingService;

    /**
     * Shared by apiService and bingService through their GsonConverter, so registering or changing
     * an adapter here changes how every typed response from both clients is read.
     */
    public static Gson gson;

    /**
     * Java runs static field initialisers and static blocks in textual order, so this field is
     * already set when the block below passes it to the builder; moved below that block, the
     * builder would be handed null.
     */
    public static final RequestInterceptor requestInterceptor = new CookieHeaderInterceptor();

    static {
        // The builder is local and discarded after create(), so the registrations below are final
        // for gson.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson puts its own JsonElement and Object adapters ahead of user registrations, so
        // Callback<JsonElement> bodies are parsed by the built-in tree adapter without this
        // factory; model types such as BaseResponse, BasePagedModel or User go through the
        // factory's wrapper.
        gsonBuilder.registerTypeAdapterFactory(new AllowedKeysAdapterFactory());
        // GsonBuilder reverses user registrations when it creates Gson, so this later registration
        // is consulted before the factory above; it matches the raw MeetupFeedItem class exactly,
        // as requested by getStaticResponse.
        gsonBuilder.registerTypeAdapter(MeetupFeedItem.class, new FeedItemDeserializer());
        gson = gsonBuilder.create();

        // Only this client gets requestInterceptor. LogLevel NONE keeps request and response
        // bodies out of the log, and the GsonConverter wraps the customised gson so typed
        // callbacks use its adapters.
        apiService = new RestAdapter.Builder().setEndpoint(apiBaseUrl)
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setErrorHandler(new RetrofitErrorHandler())
                .setConverter(new GsonConverter(gson))
                .build().create(FenrozaApi.class);
        // No setRequestInterceptor and no setConverter here: configuration requests carry nothing
        // from requestInterceptor and are parsed by Retrofit's default converter.
        opsService = new RestAdapter.Builder().setEndpoint(opsBaseUrl)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setErrorHandler(new RetrofitErrorHandler())
                .build().create(ConfigApi.class);
        // Shares gson and the error handler with apiService but not the interceptor, so nothing
        // requestInterceptor adds leaves for this endpoint.
        bingService = new RestAdapter.Builder().setEndpoint(bingBaseUrl)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setErrorHandler(new RetrofitErrorHandler())
                .setConverter(new GsonConverter(gson))
                .build().create(BingApi.class);
    }

    public interface FenrozaApi {

        /**
         * Raw-tree view of get_single_meetup; getSingleMeetup further down reads the same path
         * into BasePagedModel<List<Meetup>> through the key-filtering factory.
         */
        @GET("/get_single_meetup/")
        void getSingleMeetupInfo(@Query("meetup_id") String meetup_id, Callback<JsonElement> callback);

        /**
         * Posts only meetup_id; joinGroupChat further down posts the same single field to a
         * different path.
         */
        @FormUrlEncoded
        @POST("/enter_group_chat/")
        void enterGroupChat(@Field("meetup_id") String meetup_id, Callback<JsonElement> callback);

        /**
         * Shares the send_admin_notif path with sendAdminNotification; this variant puts meetup_id
         * in the body where that one puts post_id, and both send text.
         */
        @FormUrlEncoded
        @POST("/send_admin_notif/")
        void sendAdminNotificationToMeetup(@Field("meetup_id") String meetup_id,
                                           @Field("text") String text, Callback<JsonElement> callback);

        /**
         * Sends only the comment id and the new text; unlike createMeetupComment no user_mentions
         * field goes out with an edit.
         */
        @FormUrlEncoded
        @POST("/edit_meetup_comment/")
        void editMeetupComment(@Field("meetup_comment_id") String meetup_comment_id,
                               @Field("text") String text, Callback<JsonElement> callback);

        /**
         * page is a primitive int, so it is always in the query, 0 included, while a null
         * meetup_id is dropped.
         */
        @GET("/get_meetup_comments/")
        void getMeetupComments(@Query("meetup_id") String meetup_id,
                               @Query("page") int page, Callback<JsonElement> callback);

        /**
         * userMentions is one pre-built string sent as a single field, unlike the
         * ask-recommendation calls that pass a List of MentionSpanInfo and so send one field per
         * mention.
         */
        @FormUrlEncoded
        @POST("/create_meetup_comment/")
        void createMeetupComment(@Field("meetup_id") String meetup_id,
                                 @Field("text") String text, @Field("user_mentions") String userMentions,
                                 Callback<JsonElement> callback);

        @GET("/get_credits_config/")
        void getCreditsConfig(Callback<JsonElement> callback);

        /**
         * Typed callback, so the body passes through the key-filtering factory's wrapper before
         * reaching BasePagedModel<List<UserActivity>>; getUserPosts uses the same response type.
         */
        @GET("/get_primary_activities/")
        void getPrimaryActivities(@Query("user_id") String user_id, @Query("page") int page,
                                  Callback<BasePagedModel<List<UserActivity>>> callback);

        /**
         * The three common-with-user lookups below each take the other user's id as user_id; only
         * the activities one is paged.
         */
        @GET("/get_common_user_likes/")
        void getCommonUserLikes(@Query("user_id") String user_id, Callback<JsonElement> callback);

        @GET("/get_common_user_activities/")
        void getCommonUserActivities(@Query("user_id") String user_id,
                                     @Query("page") int page, Callback<JsonElement> callback);

        @GET("/get_common_things/")
        void getCommonThings(@Query("user_id") String user_id, Callback<JsonElement> callback);

        @GET("/user_liked_posts/")
        void getUserLikedPosts(@Query("page") int page, Callback<JsonElement> callback);

        /**
         * A GET, so event_id rides in the query string.
         */
        @GET("/get_users_invited_to_event/")
        void getUsersInvitedToEvent(@Query("event_id") String event_id,
                                    Callback<JsonElement> callback);

        /**
         * Comments are fetched per page; createEventComment and editEventComment send the text
         * under the field name comment.
         */
        @GET("/get_event_comments/")
        void getEventComments(@Query("event_id") String event_id,
                              @Query("page") int page, Callback<JsonElement> callback);

        @GET("/get_public_events/")
        void getPublicEvents(Callback<JsonElement> callback);

        /**
         * Read-only GET; goingToEvent and notGoingToEvent change the participation.
         */
        @GET("/check_participation_in_event/")
        void checkParticipationInEvent(@Query("event_id") String event_id,
                                       Callback<JsonElement> callback);

        @GET("/get_single_event/")
        void getSingleEvent(@Query("event_id") String event_id, Callback<JsonElement> callback);

        /**
         * Paged by the primitive page argument; a null user_id is simply not sent.
         */
        @GET("/get_user_events/")
        void getUserEvents(@Query("user_id") String user_id,
                           @Query("page") int page, Callback<JsonElement> callback);

        /**
         * Same path as setAnalyticsEvent further down, which has no device_id parameter; passing a
         * null device_id here produces the same body as that call.
         */
        @FormUrlEncoded
        @POST("/set_analytics/")
        void setAnalytics(@Field("device_id") String device_id, @Field("type") String type,
                          @Field("status") String status,
                          Callback<JsonElement> callback);

        /**
         * Eight string fields in one form; any null argument is dropped, so a request may carry
         * any subset of the hometown, workplace and college groups.
         */
        @FormUrlEncoded
        @POST("/update_home_work_college/")
        void updateHomeWorkCollege(@Field("hometown_place_id") String hometown_place_id,
                                   @Field("hometown_name") String hometown_name,
                                   @Field("workplace_id") String workplace_id,
                                   @Field("workplace_name") String workplace_name,
                                   @Field("workplace_image_url") String workplace_image_url,
                                   @Field("college_id") String college_id,
                                   @Field("college_name") String college_name,
                                   @Field("college_image_url") String college_image_url,
                                   Callback<JsonElement> callback);

        /**
         * Read as MessageResponse<Meetup>, the same wrapper used by matchMeetup, matchMeetupOnly,
         * joinMeetup and joinMeetupWithLeave.
         */
        @GET("/get_user_current_live_meetup/")
        void getUserCurrentLiveMeetup(Callback<MessageResponse<Meetup>> callback);

        /**
         * Paged per post; page is always sent.
         */
        @GET("/get_post_comments/")
        void getPostComments(@Query("post_id") String postId, @Query("page") int page,
                             Callback<JsonElement> callback);

        /**
         * Two declarations of get_all_activities: this one yields the raw JSON tree, while
         * getAllActivitiesList parses the same body into BaseResponse<List<PostActivity>>.
         */
        @GET("/get_all_activities/")
        void getAllActivities(Callback<JsonElement> callback);

        @GET("/get_all_activities/")
        void getAllActivitiesList(Callback<BaseResponse<List<PostActivity>>> callback);

        /**
         * No page or other parameter, although the response is read as a paged model.
         */
        @GET("/get_my_activities/")
        void getMyActivities(Callback<BasePagedModel<List<PostActivity>>> callback);

        /**
         * Raw-tree twin of getMyPeopleToMeetOptions on the same path; pick whichever form the
         * caller needs, the request is identical.
         */
        @GET("/get_my_people_to_meet_options/")
        void getMyPeopleToMeetOptionsJson(Callback<JsonElement> callback);

        @GET("/get_my_people_to_meet_options/")
        void getMyPeopleToMeetOptions(Callback<BaseResponse<List<PeopleToMeet>>> callback);

        /**
         * Unlike its neighbours, which read PeopleToMeet lists, this path is parsed into Community
         * objects.
         */
        @GET("/get_create_post_people_to_meet_options/")
        void getCreatePostPeopleToMeetOptions(Callback<BaseResponse<List<Community>>> callback);

        @GET("/get_people_to_meet_options/")
        void getPeopleToMeetOptions(Callback<BaseResponse<List<PeopleToMeet>>> callback);

        @GET("/check_if_user_can_comment_v14/")
        void checkIfUserCanComment(@Query("post_id") String postId,
                                   Callback<JsonElement> callback);

        /**
         * preference_ids repeats without brackets: for ["3","7"] the query carries
         * preference_ids=3&preference_ids=7, while getFeedV2 sends the same list under the key
         * preference_ids[].
         */
        @GET("/get_feed/")
        void getFeed(@Query("page") int page, @Query("content_type") String content_type,
                     @Query("preference_ids") List<String> preference_ids, @Query("sort") String sort,
                     Callback<JsonElement> callback);

        /**
         * Same argument order as getFeed; only the path and the list's key differ.
         */
        @GET("/get_feed_v2/")
        void getFeedV2(@Query("page") int page, @Query("content_type") String content_type,
                       @Query("preference_ids[]") List<String> preferenceIds, @Query("sort") String sort,
                       Callback<JsonElement> callback);

        @GET("/get_notifications/")
        void getNotifications(@Query("page") int page, Callback<JsonElement> callback);

        /**
         * Typed as BasePagedModel<List<Community>>, so the body passes through the key-filtering
         * wrapper; type is a free string and a null value is omitted.
         */
        @GET("/get_communities/")
        void getCommunities(@Query("page") int page, @Query("type") String type,
                            Callback<BasePagedModel<List<Community>>> callback);

        /**
         * joinCommunity and leaveCommunity are separate paths that each post only community_id.
         */
        @FormUrlEncoded
        @POST("/join_community/")
        void joinCommunity(@Field("community_id") String community_id,
                           Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/leave_community/")
        void leaveCommunity(@Field("community_id") String community_id,
                            Callback<JsonElement> callback);

        /**
         * A null argument is omitted, so the request may identify the community by community_id,
         * by community_url, or by both.
         */
        @GET("/get_communities_feed/")
        void getCommunitiesFeed(@Query("page") int page, @Query("content_type") String content_type,
                                @Query("community_id") String community_id, @Query("community_url") String community_url,
                                Callback<JsonElement> callback);

        /**
         * topic_ids[] repeats once per list element; a null or empty list adds no topic parameter
         * at all.
         */
        @GET("/get_event_feed/")
        void getEventFeed(@Query("page") int page, @Query("topic_ids[]") List<String> topic_ids,
                          @Query("content_type") String content_type, Callback<JsonElement> callback);

        /**
         * Both ids and the page go in the query; the page is always present.
         */
        @GET("/topic_user_questions/")
        void getTopicUserQuestions(@Query("user_id") String user_id, @Query("topic_id") String topic_id,
                                   @Query("page") int page, Callback<JsonElement> callback);

        /**
         * Same path as requestChat, with an extra message field; requestChat's body holds only
         * user_id.
         */
        @FormUrlEncoded
        @POST("/request_chat/")
        void requestChatWithMessage(@Field("user_id") String user_id, @Field("message") String message,
                                    Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/request_chat/")
        void requestChat(@Field("user_id") String user_id,
                         Callback<JsonElement> callback);

        /**
         * Same path as getTopicDetailByUniqueId; the two differ only in whether the topic is named
         * by topic_id or unique_id.
         */
        @GET("/topic_detail/")
        void getTopicDetail(@Query("topic_id") String topic_id, Callback<JsonElement> callback);

        @GET("/topic_detail/")
        void getTopicDetailByUniqueId(@Query("unique_id") String unique_id, Callback<JsonElement> callback);

        @GET("/get_overall_match/")
        void getOverallMatch(@Query("user_id") String user_id, Callback<JsonElement> callback);

        /**
         * Paged matching list; getTotalUserMatching sends the same filter without a page.
         */
        @GET("/user_matching/")
        void getUserMatching(@Query("filter") String filter,
                             @Query("page") int page, Callback<JsonElement> callback);

        @GET("/total_user_matching/")
        void getTotalUserMatching(@Query("filter") String filter,
                                  Callback<JsonElement> callback);

        /**
         * A GET with the other user's id in the query.
         */
        @GET("/verify_chat/")
        void verifyChat(@Query("user_id") String user_id, Callback<JsonElement> callback);

        /**
         * The chat actions below (ignore, approve, cancel, unblock, block, delete) each post only
         * the other user's id as user_id.
         */
        @FormUrlEncoded
        @POST("/ignore_chat/")
        void ignoreChat(@Field("user_id") String user_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/approve_chat/")
        void approveChat(@Field("user_id") String user_id, Callback<JsonElement> callback);

        @GET("/get_chat_requests/")
        void getChatRequests(@Query("page") int page, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/cancel_chat_request/")
        void cancelChatRequest(@Field("user_id") String user_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/unblock_chat/")
        void unblockChat(@Field("user_id") String user_id, Callback<JsonElement> callback);

        /**
         * Marks a room by room_id; resetUnreadMessageCount posts the same field to its own path.
         */
        @FormUrlEncoded
        @POST("/set_messages_seen/")
        void setMessagesSeen(@Field("room_id") String room_id, Callback<JsonElement> callback);

        /**
         * The conversation is picked by connection_code rather than room_id.
         */
        @GET("/get_messages/")
        void getMessages(@Query("page") int page, @Query("connection_code") String connection_code,
                         Callback<JsonElement> callback);

        /**
         * Sent as a GET, so both user ids travel in the query string rather than in a form body.
         */
        @GET("/chat_push_notif/")
        void sendChatPushNotification(@Query("cur_user") String cur_user,
                                      @Query("other_user") String other_user,
                                      Callback<JsonElement> callback);

        /**
         * notify_user is an int, sent as decimal text, so passing 1 gives notify_user=1 alongside
         * room_id and message.
         */
        @FormUrlEncoded
        @POST("/send_message_sally/")
        void sendMessage(@Field("room_id") String room_id, @Field("message") String message,
                         @Field("notify_user") int notify_user, Callback<JsonElement> callback);

        @POST("/set_messages_received/")
        void setMessagesReceived(Callback<JsonElement> callback);

        /**
         * q is a CharSequence, so text straight from an edit box can be passed; Retrofit sends its
         * toString text, which drops any spans. content_type tells the path what content_id refers
         * to.
         */
        @GET("/get_users_for_mentions/")
        void getUsersForMentions(@Query("content_id") String content_id, @Query("page") int page,
                                 @Query("content_type") String content_type,
                                 @Query("q") CharSequence q,
                                 Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/delete_event/")
        void deleteEvent(@Field("event_id") String event_id, Callback<JsonElement> callback);

        @GET("/get_user_college_info/")
        void getUserCollegeInfo(Callback<JsonElement> callback);

        /**
         * Three declarations share user_details: this one adds update_network, getUserDetailsBasic
         * sends only user_id, and getUserDetailsList parses the response into
         * BasePagedModel<List<User>>; a null update_network makes this request identical to the
         * basic one.
         */
        @GET("/user_details/")
        void getUserDetails(@Query("user_id") String user_id,
                            @Query("update_network") String update_network, Callback<JsonElement> callback);

        @GET("/user_details/")
        void getUserDetailsBasic(@Query("user_id") String user_id, Callback<JsonElement> callback);

        @GET("/cache_topics/")
        void cacheTopics(Callback<JsonElement> callback);

        /**
         * Coordinates, times and ids are all strings, so number and time formatting is decided by
         * the caller, not here; a null argument is left out of the form.
         */
        @FormUrlEncoded
        @POST("/create_event/")
        void createEvent(@Field("privacy") String privacy, @Field("title") String title,
                         @Field("description") String description, @Field("topic_id") String topic_id,
                         @Field("theme_id") String theme_id, @Field("start_time") String start_time,
                         @Field("end_time") String end_time, @Field("location") String location,
                         @Field("latitude") String latitude, @Field("longitude") String longitude,
                         @Field("image_url") String image_url, Callback<JsonElement> callback);

        /**
         * The same fields as createEvent with event_id in front.
         */
        @FormUrlEncoded
        @POST("/edit_event/")
        void editEvent(@Field("event_id") String event_id, @Field("privacy") String privacy,
                       @Field("title") String title, @Field("description") String description,
                       @Field("topic_id") String topic_id, @Field("theme_id") String theme_id,
                       @Field("start_time") String start_time, @Field("end_time") String end_time,
                       @Field("location") String location, @Field("latitude") String latitude,
                       @Field("longitude") String longitude, @Field("image_url") String image_url,
                       Callback<JsonElement> callback);

        /**
         * Both theme calls are keyed only by topic_id; one returns a single random theme, the
         * other the list.
         */
        @GET("/get_random_theme/")
        void getRandomTheme(@Query("topic_id") String topic_id, Callback<JsonElement> callback);

        @GET("/get_themes/")
        void getThemes(@Query("topic_id") String topic_id, Callback<JsonElement> callback);

        /**
         * locations and people_to_meet_ids repeat their key per element, so ["a","b"] gives
         * locations=a&locations=b; an empty list adds nothing. lng is sent under the key long.
         */
        @FormUrlEncoded
        @POST("/create_post/")
        void createPost(@Field("title") String title, @Field("activity_id") String activity_id,
                        @Field("topic_id") String topic_id, @Field("text") String text,
                        @Field("post_type") String post_type, @Field("privacy") String privacy,
                        @Field("image_url") String image_url, @Field("lat") String lat,
                        @Field("long") String lng, @Field("locations") List<String> locations,
                        @Field("people_to_meet_ids") List<String> people_to_meet_ids,
                        Callback<JsonElement> callback);

        /**
         * user_mentions is a List of MentionSpanInfo, so each element becomes its own
         * user_mentions field holding that object's toString text; place_id and topic_id are
         * dropped when null.
         */
        @FormUrlEncoded
        @POST("/create_ask_reco/")
        void createAskRecommendation(@Field("title") String title, @Field("text") String text,
                                     @Field("post_type") String post_type,
                                     @Field("user_mentions") List<MentionSpanInfo> userMentions,
                                     @Field("image_url") String image_url, @Field("lat") String lat,
                                     @Field("long") String lng, @Field("locations") List<String> locations,
                                     @Field("place_id") String place_id,
                                     @Field("topic_id") String topic_id,
                                     @Field("people_to_meet_ids") List<String> people_to_meet_ids,
                                     Callback<JsonElement> callback);

        /**
         * Mirrors createAskRecommendation with post_id first; the mention list is encoded the same
         * way, one field per element.
         */
        @FormUrlEncoded
        @POST("/edit_ask_reco/")
        void editAskRecommendation(@Field("post_id") String post_id,
                                   @Field("title") String title, @Field("text") String text,
                                   @Field("post_type") String post_type,
                                   @Field("user_mentions") List<MentionSpanInfo> userMentions,
                                   @Field("image_url") String image_url, @Field("lat") String lat,
                                   @Field("long") String lng, @Field("locations") List<String> locations,
                                   @Field("place_id") String place_id,
                                   @Field("topic_id") String topic_id,
                                   @Field("people_to_meet_ids") List<String> people_to_meet_ids,
                                   Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/create_post_reco/")
        void createPostRecommendation(@Field("title") String title, @Field("text") String text,
                                      @Field("user_mentions") String user_mentions, @Field("topic_id") String topic_id,
                                      @Field("preview_link") String preview_link, @Field("preview_image") String preview_image,
                                      @Field("preview_text") String preview_text, @Field("source") String source,
                                      @Field("source_id") String source_id, @Field("image_url") String image_url,
                                      @Field("lat") String lat, @Field("long") String lng,
                                      @Field("place_id") String place_id, @FieldMap Map<String, String> params,
                                      @Field("people_to_meet_ids") List<String> people_to_meet_ids,
                                      @Field("community_name") String community_name,
                                      @Field("create_fb_post") boolean create_fb_post,
                                      @Field("entry_point") String entry_point,
                                      Callback<JsonElement> callback);

        /**
         * Same layout as createPostRecommendation without community_name, create_fb_post and
         * entry_point, with post_id first.
         */
        @FormUrlEncoded
        @POST("/edit_post_reco/")
        void editPostRecommendation(@Field("post_id") String post_id,
                                    @Field("title") String title, @Field("text") String text,
                                    @Field("user_mentions") String user_mentions, @Field("topic_id") String topic_id,
                                    @Field("preview_link") String preview_link, @Field("preview_image") String preview_image,
                                    @Field("preview_text") String preview_text, @Field("source") String source,
                                    @Field("source_id") String source_id, @Field("image_url") String image_url,
                                    @Field("lat") String lat, @Field("long") String lng,
                                    @Field("place_id") String place_id, @FieldMap Map<String, String> params,
                                    @Field("people_to_meet_ids") List<String> people_to_meet_ids,
                                    Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/mandatory_create_post/")
        void mandatoryCreatePost(@Field("title") String title, @Field("text") String text,
                                 @Field("topic_id") String topic_id, @Field("preview_link") String preview_link,
                                 @Field("preview_text") String preview_text, @Field("preview_image") String preview_image,
                                 @Field("source") String source, @Field("source_id") String source_id,
                                 @Field("image_url") String image_url, @FieldMap Map<String, String> params,
                                 Callback<JsonElement> callback);

        /**
         * Unlike createPost there are no lat and long fields; locations and people_to_meet_ids
         * still repeat per element.
         */
        @FormUrlEncoded
        @POST("/edit_post/")
        void editPost(@Field("post_id") String post_id, @Field("title") String title,
                      @Field("activity_id") String activity_id,
                      @Field("topic_id") String topic_id, @Field("text") String text,
                      @Field("post_type") String post_type, @Field("privacy") String privacy,
                      @Field("image_url") String image_url,
                      @Field("locations") List<String> locations,
                      @Field("people_to_meet_ids") List<String> people_to_meet_ids,
                      Callback<JsonElement> callback);

        /**
         * Only post_id and text, against the many fields of editPost.
         */
        @FormUrlEncoded
        @POST("/mandatory_edit_post/")
        void mandatoryEditPost(@Field("post_id") String post_id, @Field("text") String text,
                               Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/edit_post_privacy/")
        void editPostPrivacy(@Field("post_id") String post_id,
                             @Field("privacy") String privacy, Callback<JsonElement> callback);

        /**
         * status is an int and always sent, so passing 0 still sends status=0.
         */
        @FormUrlEncoded
        @POST("/update_post_status/")
        void updatePostStatus(@Field("post_id") String post_id,
                              @Field("status") int status, Callback<JsonElement> callback);

        /**
         * updateEmail and updateOfficialEmail send the same single email field to different paths.
         */
        @FormUrlEncoded
        @POST("/update_email/")
        void updateEmail(@Field("email") String email, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/update_official_email/")
        void updateOfficialEmail(@Field("email") String email, Callback<JsonElement> callback);

        /**
         * day, month and year are separate ints sent as decimal text, so 5, 9 and 1994 give
         * day=5&month=9&year=1994; no range check is made here. show_age is always sent as true or
         * false.
         */
        @FormUrlEncoded
        @POST("/update_dob/")
        void updateDob(@Field("day") int day, @Field("month") int month,
                       @Field("year") int year, @Field("show_age") boolean show_age,
                       Callback<JsonElement> callback);

        /**
         * Changes only the show_age flag, without resending the date.
         */
        @FormUrlEncoded
        @POST("/update_show_birthday_info/")
        void updateShowBirthdayInfo(@Field("show_age") boolean show_age,
                                    Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/update_gender/")
        void updateGender(@Field("gender") String gender, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/update_user_names/")
        void updateUserNames(@Field("first_name") String fname, @Field("last_name") String lname,
                             Callback<JsonElement> callback);


        /**
         * setAppRated, setLikeTheApp and setDontLikeTheApp are bodiless POSTs with no parameters
         * of their own.
         */
        @POST("/set_app_rated/")
        void setAppRated(Callback<JsonElement> callback);

        @POST("/set_like_the_app/")
        void setLikeTheApp(Callback<JsonElement> callback);

        /**
         * order is a free string passed straight into the query.
         */
        @GET("/get_profile_pictures/")
        void getProfilePictures(@Query("user_id") String user_id,
                                @Query("order") String order, Callback<JsonElement> callback);

        /**
         * force_update is a primitive boolean, so it is always present as true or false next to
         * the two coordinate strings.
         */
        @FormUrlEncoded
        @POST("/update_last_location/")
        void updateLastLocation(@Field("latitude") String latitude, @Field("longitude") String longitude
                , @Field("force_update") boolean forceUpdate, Callback<JsonElement> callback);

        /**
         * token_type goes beside reg_id; inactivateGcmDevice further down takes no parameters.
         */
        @FormUrlEncoded
        @POST("/gcm_device/register/")
        void registerGcmDevice(@Field("reg_id") String reg_id, @Field("token_type") String token_type,
                               Callback<JsonElement> callback);

        @POST("/gcm_device/inactivate/")
        void inactivateGcmDevice(Callback<JsonElement> callback);

        @GET("/get_unseen_notification_num/")
        void getUnseenNotificationNum(Callback<JsonElement> callback);

        @GET("/get_initial_post_notif/")
        void getInitialPostNotifications(Callback<JsonElement> callback);

        /**
         * type picks which counter is reset; a null type leaves the form with no fields.
         */
        @FormUrlEncoded
        @POST("/reset_unseen_notification_num/")
        void resetUnseenNotificationNum(@Field("type") String type, Callback<JsonElement> callback);

        /**
         * Overloaded below on the same path: this form sends only the access token.
         */
        @FormUrlEncoded
        @POST("/register-by-account-kit/")
        void registerByAccountKit(@Field("access_token") String access_token,
                                  Callback<JsonElement> callback);

        /**
         * The community code screen's form: the token with the entered code and the device id.
         */
        @FormUrlEncoded
        @POST("/register-by-account-kit/")
        void registerByAccountKit(@Field("access_token") String access_token,
                                  @Field("referral_code") String referral_code, @Field("device_id") String device_id,
                                  Callback<JsonElement> callback);

        /**
         * The three token-registration calls share one query layout and differ only in the last
         * path segment; all five values, token included, travel in the URL query string.
         */
        @GET("/register-by-token/facebook")
        void registerByFacebookToken(@Query("access_token") String access_token,
                                     @Query("manufacturer") String manufacturer, @Query("model") String model,
                                     @Query("device") String device, @Query("mac") String mac,
                                     Callback<JsonElement> callback);

        @GET("/register-by-token/google-oauth2")
        void registerByGoogleToken(@Query("access_token") String access_token,
                                   @Query("manufacturer") String manufacturer, @Query("model") String model,
                                   @Query("device") String device, @Query("mac") String mac,
                                   Callback<JsonElement> callback);

        @GET("/register-by-token/instagram")
        void registerByInstagramToken(@Query("access_token") String access_token,
                                      @Query("manufacturer") String manufacturer, @Query("model") String model,
                                      @Query("device") String device, @Query("mac") String mac,
                                      Callback<JsonElement> callback);

        /**
         * A null referral_code is dropped, leaving only phone_number in the body.
         */
        @FormUrlEncoded
        @POST("/send_otp/")
        void sendOtp(@Field("phone_number") String phone_number, @Field("referral_code")
        String referral_code, Callback<JsonElement> callback);

        @POST("/logout_app_post/")
        void logoutApp(Callback<JsonElement> callback);

        /**
         * The count is an int and always sent.
         */
        @FormUrlEncoded
        @POST("/update_friend_requests_per_day/")
        void updateFriendRequestsPerDay(@Field("num_friend_requests") int num_friend_requests,
                                        Callback<JsonElement> callback);

        /**
         * contacts is a single pre-serialised string, so its format is set entirely by the caller.
         */
        @FormUrlEncoded
        @POST("/update_contacts/")
        void updateContacts(@Field("contacts") String contacts,
                            Callback<JsonElement> callback);

        @GET("/get_user_friends/")
        void getUserFriends(@Query("page") int page,
                            Callback<JsonElement> callback);

        /**
         * GET keyed by the other user's id.
         */
        @GET("/get_friend_request_status/")
        void getFriendRequestStatus(@Query("user_id") String user_id,
                                    Callback<JsonElement> callback);

        @GET("/get_following_users/")
        void getFollowingUsers(@Query("user_id") String user_id, @Query("page") int page,
                               Callback<JsonElement> callback);

        /**
         * Typed twin of getUsersGoingToMeetupJson on the same path, parsed into
         * BasePagedModel<List<User>> through the key-filtering wrapper.
         */
        @GET("/users_going_to_meetup/")
        void getUsersGoingToMeetupList(@Query("meetup_id") String meetup_id,
                                       @Query("page") int page, Callback<BasePagedModel<List<User>>> callback);

        /**
         * Pending requests for a meetup; approveMeetupRequest and rejectMeetupRequest act on one
         * user from that list.
         */
        @GET("/users_requested_to_meetup/")
        void getUsersRequestedToMeetup(@Query("meetup_id") String meetup_id, @Query("page") int page,
                                       Callback<JsonElement> callback);

        @GET("/users_going_to_meetup/")
        void getUsersGoingToMeetupJson(@Query("meetup_id") String meetup_id,
                                       @Query("page") int page, Callback<JsonElement> callback);

        /**
         * Both meetup_id and user_id are needed to name the request being decided.
         */
        @FormUrlEncoded
        @POST("/approve_meetup_request/")
        void approveMeetupRequest(@Field("meetup_id") String meetup_id,
                                  @Field("user_id") String user_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/reject_meetup_request/")
        void rejectMeetupRequest(@Field("meetup_id") String meetup_id,
                                 @Field("user_id") String user_id, Callback<JsonElement> callback);

        /**
         * matchMeetupOnly posts to the same path with only entry_point and coordinates. Here
         * activity_id is a primitive int and so always sent, while a null leave_meetup_id is left
         * out of the form.
         */
        @FormUrlEncoded
        @POST("/match_meetup/")
        void matchMeetup(@Field("entry_point") String entry_point, @Field("lat") String lat,
                         @Field("long") String lng, @Field("leave_meetup_id") String leave_meetup_id,
                         @Field("activity_id") int activity_id,
                         Callback<MessageResponse<Meetup>> callback);

        @FormUrlEncoded
        @POST("/match_meetup/")
        void matchMeetupOnly(@Field("entry_point") String entry_point, @Field("lat") String lat,
                             @Field("long") String lng, Callback<MessageResponse<Meetup>> callback);

        /**
         * joinMeetupWithLeave uses the same path and adds leave_meetup_id; with a null leave id
         * that call sends the same body as this one.
         */
        @FormUrlEncoded
        @POST("/join_meetup/")
        void joinMeetup(@Field("meetup_id") String meetup_id,
                        Callback<MessageResponse<Meetup>> callback);

        @FormUrlEncoded
        @POST("/join_meetup/")
        void joinMeetupWithLeave(@Field("leave_meetup_id") String leave_meetup_id,
                                 @Field("meetup_id") String meetup_id,
                                 Callback<MessageResponse<Meetup>> callback);

        @POST("/set_seen_college_info/")
        void setSeenCollegeInfo(Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/request_to_post/")
        void requestToPost(@Field("user_id") String user_id,
                           Callback<JsonElement> callback);

        /**
         * The post_id counterpart of sendAdminNotificationToMeetup on the shared send_admin_notif
         * path.
         */
        @FormUrlEncoded
        @POST("/send_admin_notif/")
        void sendAdminNotification(@Field("post_id") String post_id,
                                   @Field("text") String text, Callback<JsonElement> callback);

        /**
         * removeMeetupUser and removeUserFromMeetup send the same two fields to different paths.
         */
        @FormUrlEncoded
        @POST("/remove_meetup_user/")
        void removeMeetupUser(@Field("meetup_id") String meetup_id,
                              @Field("user_id") String user_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/remove_user_from_meetup/")
        void removeUserFromMeetup(@Field("meetup_id") String meetup_id,
                                  @Field("user_id") String user_id,
                                  Callback<JsonElement> callback);

        /**
         * The three place lookups below are all paged by place_id; createPlaceConversation posts
         * text to the same place.
         */
        @GET("/get_users_checked_in/")
        void getUsersCheckedIn(@Query("place_id") String place_id, @Query("page") int page,
                               Callback<JsonElement> callback);

        @GET("/get_place_events/")
        void getPlaceEvents(@Query("place_id") String place_id, @Query("page") int page,
                            Callback<JsonElement> callback);

        @GET("/get_place_conversation/")
        void getPlaceConversation(@Query("place_id") String place_id, @Query("page") int page,
                                  Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/create_place_conversation/")
        void createPlaceConversation(@Field("place_id") String place_id,
                                     @Field("text") String text, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/check_out/")
        void checkOut(@Field("place_id") String place_id, Callback<JsonElement> callback);

        /**
         * Check-in names the place by google_place_id plus a display name, while checkOut
         * identifies it by place_id only.
         */
        @FormUrlEncoded
        @POST("/check_in/")
        void checkIn(@Field("google_place_id") String google_place_id,
                     @Field("place_name") String place_name, @Field("text") String text,
                     Callback<JsonElement> callback);

        /**
         * The target id is sent under the field requestee, while unfollowUser names it other_user
         * and unfriendUser uses user_id; the Java parameter is user_id in each.
         */
        @FormUrlEncoded
        @POST("/follow_user/")
        void followUser(@Field("requestee") String user_id,
                        Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/unfollow_user/")
        void unfollowUser(@Field("other_user") String user_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/un_friend_user/")
        void unfriendUser(@Field("user_id") String user_id, Callback<JsonElement> callback);

        /**
         * Only hometown fields; updateHomeWorkCollege can send these alongside workplace and
         * college.
         */
        @FormUrlEncoded
        @POST("/update_hometown/")
        void updateHometown(@Field("hometown_place_id") String hometown_place_id,
                            @Field("hometown_name") String hometown_name,
                            Callback<JsonElement> callback);

        /**
         * Follow and unfollow are separate paths for both topics and events, each posting one id.
         */
        @FormUrlEncoded
        @POST("/follow_topic/")
        void followTopic(@Field("topic_id") String topic_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/unfollow_topic/")
        void unfollowTopic(@Field("topic_id") String topic_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/follow_event/")
        void followEvent(@Field("event_id") String event_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/unfollow_event/")
        void unfollowEvent(@Field("event_id") String event_id, Callback<JsonElement> callback);

        /**
         * user_ids[] repeats once per id, so three invitees give three user_ids[] fields in the
         * body.
         */
        @FormUrlEncoded
        @POST("/internal_event_invite/")
        void inviteToEvent(@Field("event_id") String event_id,
                           @Field("user_ids[]") List<String> user_ids, Callback<JsonElement> callback);

        /**
         * Same list encoding as inviteToEvent, keyed to a post instead of an event.
         */
        @FormUrlEncoded
        @POST("/internal_post_invite/")
        void invitePostToUsers(@Field("post_id") String post_id,
                               @Field("user_ids[]") List<String> user_ids, Callback<JsonElement> callback);

        /**
         * src travels with the event id and is dropped when null; notGoingToEvent sends only the
         * event id.
         */
        @FormUrlEncoded
        @POST("/going_to_event/")
        void goingToEvent(@Field("event_id") String event_id, @Field("src") String src,
                          Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/not_going_to_event/")
        void notGoingToEvent(@Field("event_id") String event_id, Callback<JsonElement> callback);

        /**
         * Marks one notification by key; markAllNotificationsAsRead below is a GET with no
         * parameters.
         */
        @FormUrlEncoded
        @POST("/mark_notification_as_read/")
        void markNotificationAsRead(@Field("key") String key,
                                    Callback<JsonElement> callback);

        @GET("/mark_all_notifications_as_read/")
        void markAllNotificationsAsRead(Callback<JsonElement> callback);

        /**
         * The boolean is always sent, as true or false.
         */
        @FormUrlEncoded
        @POST("/update_notification_status/")
        void updateNotificationStatus(@Field("is_notification_enabled") boolean status,
                                      Callback<JsonElement> callback);

        @POST("/reset_show_settings_dot_flag/")
        void resetShowSettingsDotFlag(Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/reset_unread_message_count/")
        void resetUnreadMessageCount(@Field("room_id") String room_id,
                                     Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/block_chat/")
        void blockChat(@Field("user_id") String user_id, Callback<JsonElement> callback);

        /**
         * feedback is optional in the sense that a null value leaves the form empty.
         */
        @FormUrlEncoded
        @POST("/delete_account/")
        void deleteAccount(@Field("feedback") String feedback, Callback<JsonElement> callback);

        @GET("/get_user_credits/")
        void getUserCredits(Callback<JsonElement> callback);

        @GET("/get_user_settings/")
        void getUserSettings(Callback<JsonElement> callback);

        /**
         * type is the only field; getUserSettings reads the settings back.
         */
        @FormUrlEncoded
        @POST("/set_user_settings/")
        void setUserSettings(@Field("type") String type, Callback<JsonElement> callback);

        /**
         * Post toggles use one path per direction (like/unlike, save/unsave, mute/unmute), each
         * posting only post_id.
         */
        @FormUrlEncoded
        @POST("/like_post/")
        void likePost(@Field("post_id") String postId,
                      Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/save_post/")
        void savePost(@Field("post_id") String postId,
                      Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/unsave_post/")
        void unsavePost(@Field("post_id") String postId,
                        Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/mute_post/")
        void mutePost(@Field("post_id") String postId,
                      Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/unmute_post/")
        void unmutePost(@Field("post_id") String postId,
                        Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/unlike_post/")
        void unlikePost(@Field("post_id") String postId,
                        Callback<JsonElement> callback);


        /**
         * setOnline and setOffline are bodiless POSTs; setGoOffline further down posts a status
         * string instead.
         */
        @POST("/set_online/")
        void setOnline(Callback<JsonElement> callback);

        @POST("/set_offline/")
        void setOffline(Callback<JsonElement> callback);


        /**
         * option_id is a boxed Long, so a null id is dropped and the form then has no fields;
         * otherwise it is sent as decimal text.
         */
        @FormUrlEncoded
        @POST("/_vote/")
        void voteOnPoll(@Field("option_id") Long option_id,
                        Callback<JsonElement> callback);

        /**
         * The revert is keyed by poll_id, not by the option that was chosen.
         */
        @FormUrlEncoded
        @POST("/_revert/")
        void revertPollVote(@Field("poll_id") Long poll_id,
                            Callback<JsonElement> callback);

        /**
         * topic_ids[] repeats per element, as in getEventFeed.
         */
        @GET("/polls/")
        void getPolls(@Query("topic_ids[]") List<String> topic_ids,
                      @Query("page") int page, Callback<JsonElement> callback);

        @GET("/get_poll/")
        void getPoll(@Query("unique_url") String unique_url, Callback<JsonElement> callback);

        /**
         * Paged by the primitive page; poll_id is a string here although voteOnPoll and
         * revertPollVote take Long ids.
         */
        @GET("/get_poll_recommendations/")
        void getPollRecommendations(@Query("poll_id") String poll_id,
                                    @Query("page") int page, Callback<JsonElement> callback);

        /**
         * Same parameter shape as getFeed but with the topic list under topic_ids[].
         */
        @GET("/get_/")
        void getFeedWithTopics(@Query("page") int page, @Query("content_type") String content_type,
                               @Query("topic_ids[]") List<String> topic_ids, @Query("sort") String sort,
                               Callback<JsonElement> callback);

        @GET("/get_saved_posts/")
        void getSavedPosts(@Query("page") int page, Callback<JsonElement> callback);

        @GET("/get_single_post/")
        void getSinglePost(@Query("post_id") String post_id, Callback<JsonElement> callback);

        @GET("/get_meetup_moderators/")
        void getMeetupModerators(@Query("meetup_id") String meetup_id, @Query("page") int page,
                               Callback<JsonElement> callback);

        /**
         * Same path as getSingleMeetupInfo, read into BasePagedModel<List<Meetup>> through the
         * key-filtering wrapper.
         */
        @GET("/get_single_meetup/")
        void getSingleMeetup(@Query("meetup_id") String meetup_id, Callback<BasePagedModel<List<Meetup>>> callback);

        @GET("/get_custom_user_messaging/")
        void getCustomUserMessaging(Callback<JsonElement> callback);

        @GET("/get_discover_screen_people_to_meet_options/")
        void getDiscoverScreenPeopleToMeetOptions(Callback<BaseResponse<List<PeopleToMeet>>> callback);

        /**
         * Every from_ flag is a primitive boolean, so all ten are present as true or false on each
         * request; only the string filters and people_to_meet can be left out by passing null.
         */
        @GET("/get_people_discovery/")
        void getSoldeRo(@Query("page") int page, @Query("people_to_meet") String people_to_meet,
                                @Query("distance_filter") String distance_filter, @Query("gender") String gender,
                                @Query("from_tower") boolean from_tower, @Query("from_college") boolean from_college,
                                @Query("from_college_branch") boolean from_college_branch,
                                @Query("from_year_of_admission") boolean from_year_of_admission,
                                @Query("from_workplace") boolean from_workplace, @Query("from_designation") boolean from_designation,
                                @Query("from_hometown") boolean from_hometown, @Query("from_home_state") boolean from_home_state,
                                @Query("from_city") boolean from_city, @Query("from_area") boolean from_area,
                                Callback<BasePagedModel<List<User>>> callback);

        @GET("/get_people_discovery_across_country/")
        void getSoldeRoAcrossCountry(@Query("people_to_meet") String people_to_meet,
                             Callback<JsonElement> callback);

        /**
         * Same path as getSoldeRoAcrossCountry, parsed into a paged User list.
         */
        @GET("/get_people_discovery_across_country/")
        void getSoldeRoAcrossCountryUsers(@Query("people_to_meet") String people_to_meet,
                                             Callback<BasePagedModel<List<User>>> callback);

        /**
         * Only a page parameter; the response is parsed straight into paged User objects.
         */
        @GET("/get_people_discovery_recently_joined/")
        void getSoldeRoRecentlyJoined(@Query("page") int page,
                                         Callback<BasePagedModel<List<User>>> callback);

        /**
         * filter_type and filter_id together name the metadata filter; either is omitted when
         * null.
         */
        @GET("/get_people_discovery_metadata/")
        void getSoldeRoMetadata(@Query("page") int page, @Query("filter_type") String filter_type,
                                @Query("filter_id") String filter_id, Callback<BasePagedModel<List<User>>> callback);

        /**
         * Parsed into FeedFilter<List<User>>, through the key-filtering wrapper.
         */
        @GET("/get_feed_people_suggestion/")
        void getFeedPeopleSuggestions(Callback<FeedFilter<List<User>>> callback);

        /**
         * topic_ids[] repeats per element; filter and page go alongside it.
         */
        @GET("/get_people_network/")
        void getPeopleNetwork(@Query("filter") String filter, @Query ("topic_ids[]")
        List<String> topicIds, @Query("page") int page, Callback<JsonElement> callback);

        @GET("/tracking_polls/")
        void getTrackingPolls(@Query("unique_id") String unique_id, @Query("page") int page,
                              Callback<JsonElement> callback);

        /**
         * Comment likes are keyed by post_comment_id, while deletePostComment and
         * reportSpamPostComment use comment_id.
         */
        @FormUrlEncoded
        @POST("/like_post_comment/")
        void likePostComment(@Field("post_comment_id") String postCommentId,
                             Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/unlike_post_comment/")
        void unlikePostComment(@Field("post_comment_id") String postCommentId,
                               Callback<JsonElement> callback);

        /**
         * The text goes under comment here, while editPostComment sends the new text as text;
         * create_fb_comment is always present as true or false.
         */
        @FormUrlEncoded
        @POST("/create_post_comment/")
        void createPostComment(@Field("post_id") String postId,
                               @Field("comment") String comment, @Field("user_mentions") String userMentions,
                               @Field("community_name") String community_name,
                               @Field("create_fb_comment") boolean create_fb_comment,
                               @Field("entry_point") String entry_point,
                               Callback<JsonElement> callback);

        /**
         * start_time is the only time field on creation, and activity_id is a string here although
         * matchMeetup takes it as an int.
         */
        @FormUrlEncoded
        @POST("/create_meetup/")
        void createMeetup(@Field("title") String title,
                          @Field("text") String text,
                          @Field("topic_id") String topicId,
                          @Field("activity_id") String activity_id,
                          @Field("post_type") String post_type,
                          @Field("lat") String lat,
                          @Field("long") String longitude,
                          @Field("locations") List<String> locations,
                          @Field("start_time") String start_time,
                          @Field("people_to_meet_ids") List<String> people_to_meet_ids,
                          Callback<JsonElement> callback);

        /**
         * extend_end_time_by_mins and max_participants are primitive ints, so every edit sends
         * both, even when only the title changes.
         */
        @FormUrlEncoded
        @POST("/edit_meetup/")
        void editMeetup(@Field("meetup_id") String meetup_id, @Field("title") String title,
                        @Field("text") String text,
                        @Field("topic_id") String topicId,
                        @Field("activity_id") String activity_id,
                        @Field("post_type") String post_type,
                        @Field("lat") String lat,
                        @Field("long") String longitude,
                        @Field("locations") List<String> locations,
                        @Field("start_time") String start_time,
                        @Field("extend_end_time_by_mins") int extend_end_time_by_mins,
                        @Field("privacy") String privacy,
                        @Field("max_participants") int max_participants,
                        @Field("address") String address,
                        @Field("people_to_meet_ids") List<String> people_to_meet_ids,
                        Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/create_event_comment/")
        void createEventComment(@Field("event_id") String event_id, @Field("comment") String comment,
                                Callback<JsonElement> callback);

        /**
         * Same mention and community fields as createPostComment, minus entry_point.
         */
        @FormUrlEncoded
        @POST("/edit_post_comment/")
        void editPostComment(@Field("comment_id") String comment_id,
                             @Field("text") String text, @Field("user_mentions") String userMentions,
                             @Field("community_name") String community_name,
                             @Field("create_fb_comment") boolean create_fb_comment,
                             Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/like_event_comment/")
        void likeEventComment(@Field("event_comment_id") String event_comment_id,
                              Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/unlike_event_comment/")
        void unlikeEventComment(@Field("event_comment_id") String event_comment_id,
                                Callback<JsonElement> callback);

        /**
         * The Java parameter text is sent under the field name comment.
         */
        @FormUrlEncoded
        @POST("/edit_event_comment/")
        void editEventComment(@Field("event_comment_id") String event_comment_id,
                              @Field("comment") String text, Callback<JsonElement> callback);

        /**
         * Event and meetup images are reported on separate paths, each keyed by image_id.
         */
        @FormUrlEncoded
        @POST("/report_event_image/")
        void reportEventImage(@Field("image_id") String image_id,
                              Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/report_meetup_image/")
        void reportMeetupImage(@Field("image_id") String image_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/report_spam_post_comment/")
        void reportSpamPostComment(@Field("comment_id") String comment_id,
                                   Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/report_spam_post/")
        void reportSpamPost(@Field("post_id") String post_id,
                            Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/report_meetup/")
        void reportMeetup(@Field("meetup_id") String meetup_id,
                          Callback<JsonElement> callback);

        /**
         * Deleting, turning comments off and turning them on each post only post_id.
         */
        @FormUrlEncoded
        @POST("/delete_post/")
        void deletePost(@Field("post_id") String post_id,
                        Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/turn_off_comments/")
        void turnOffComments(@Field("post_id") String post_id,
                             Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/turn_on_comments/")
        void turnOnComments(@Field("post_id") String post_id,
                            Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/delete_post_comment/")
        void deletePostComment(@Field("comment_id") String comment_id,
                               Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/delete_meetup/")
        void deleteMeetup(@Field("meetup_id") String meetup_id,
                          Callback<JsonElement> callback);

        /**
         * leaveMeetup and deleteMeetup post the same single field to different paths.
         */
        @FormUrlEncoded
        @POST("/leave_meetup/")
        void leaveMeetup(@Field("meetup_id") String meetup_id,
                         Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/delete_event_comment/")
        void deleteEventComment(@Field("event_comment_id") String event_comment_id,
                                Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/update_area/")
        void updateArea(@Field("area_place_id") String area_place_id,
                        @Field("area_name") String area_name,
                        Callback<JsonElement> callback);

        /**
         * work_status is a primitive boolean and is always sent; the four strings are dropped when
         * null.
         */
        @FormUrlEncoded
        @POST("/update_workplace/")
        void updateWorkplace(@Field("workplace_id") String workplace_id,
                             @Field("workplace_name") String workplace_name,
                             @Field("workplace_image_url") String workplace_image_url,
                             @Field("work_designation") String work_designation,
                             @Field("work_status") boolean work_status,
                             Callback<JsonElement> callback);

        /**
         * Two declarations of update_education with no fields in common: this one sends the
         * college and graduation year, updateEducationDetails sends year_of_admission and
         * branch_name.
         */
        @FormUrlEncoded
        @POST("/update_education/")
        void updateEducation(@Field("college_id") String college_id,
                             @Field("college_name") String college_name,
                             @Field("college_image_url") String college_image_url,
                             @Field("year_of_graduation") String year_of_graduation,
                             Callback<JsonElement> callback);

        /**
         * The Java parameter id is sent as year_of_admission.
         */
        @FormUrlEncoded
        @POST("/update_education/")
        void updateEducationDetails(@Field("year_of_admission") String id,
                                    @Field("branch_name") String branch_name,
                                    Callback<JsonElement> callback);

        /**
         * options repeats once per element in both remove and set calls.
         */
        @FormUrlEncoded
        @POST("/remove_people_to_meet_option/")
        void removePeopleToMeetOption(@Field("options") List<String> options,
                                      Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/set_people_to_meet_option/")
        void setPeopleToMeetOption(@Field("options") List<String> options, @Field("reset") String reset,
                                   Callback<JsonElement> callback);


        /**
         * Unlike setPeopleToMeetOption, options is one pre-built string here, so ordering or
         * ranking is encoded by the caller; reset is a string in both.
         */
        @FormUrlEncoded
        @POST("/set_ranked_people_to_meet_option/")
        void setRankedPeopleToMeetOption(@Field("options") String options, @Field("reset") String reset,
                                   Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/set_go_offline/")
        void setGoOffline(@Field("status") String status, Callback<JsonElement> callback);

        /**
         * Sends both the token and the account id in the form body.
         */
        @FormUrlEncoded
        @POST("/connect_facebook/")
        void connectFacebook(@Field("access_token") String access_token,
                             @Field("facebook_id") String facebook_id, Callback<JsonElement> callback);

        @POST("/update_fb_profile_pic/")
        void updateFbProfilePic(Callback<JsonElement> callback);

        /**
         * The profile-picture calls below identify a picture by profile_pic_id;
         * setProfilePicPrivate sets a privacy string instead.
         */
        @FormUrlEncoded
        @POST("/set_default_profile_pic/")
        void setDefaultProfilePic(@Field("profile_pic_id") String profile_pic_id,
                                  Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/remove_profile_pic/")
        void removeProfilePic(@Field("profile_pic_id") String profile_pic_id,
                              Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/set_profile_pic_private/")
        void setProfilePicPrivate(@Field("privacy") String privacy,
                                  Callback<JsonElement> callback);

        /**
         * content_type narrows the search and page is always sent.
         */
        @GET("/search/")
        void search(@Query("q") String q, @Query("content_type") String content_type,
                    @Query("page") int page, Callback<JsonElement> callback);

        /**
         * A single answered question is named by unique_url, the list by user_id.
         */
        @GET("/user_answered_question/")
        void getUserAnsweredQuestion(@Query("unique_url") String unique_url, @Query("page") int page,
                                     Callback<JsonElement> callback);

        @GET("/user_answered_questions/")
        void getUserAnsweredQuestions(@Query("user_id") String user_id,
                                      @Query("page") int page,
                                      Callback<JsonElement> callback);

        /**
         * autoSuggest and externalAutoSuggest send the same q parameter to different paths.
         */
        @GET("/auto_suggest/")
        void autoSuggest(@Query("q") String q, Callback<JsonElement> callback);

        @GET("/external_auto_suggest/")
        void externalAutoSuggest(@Query("q") String q, Callback<JsonElement> callback);

        @GET("/number_of_topic_matching/")
        void getNumberOfTopicMatching(Callback<JsonElement> callback);

        /**
         * type is passed through untouched and dropped when null.
         */
        @GET("/topics_followed/")
        void getTopicsFollowed(@Query("user_id") String user_id, @Query("type") String type,
                               Callback<JsonElement> callback);

        @GET("/topic_matching/")
        void getTopicMatching(@Query("page") int page, Callback<JsonElement> callback);

        @GET("/get_sorted_topics/")
        void getSortedTopics(@Query("user_id") String user_id, @Query("sort_type") String sort_type,
                             Callback<JsonElement> callback);

        @GET("/user_topic_detail/")
        void getUserTopicDetail(@Query("user_id") String user_id, @Query("topic_id") String topic_id,
                                Callback<JsonElement> callback);

        @GET("/get_topic_match/")
        void getTopicMatch(@Query("user_id") String user_id, @Query("topic_id") String topic_id,
                           Callback<JsonElement> callback);

        @GET("/get_user_followers/")
        void getUserFollowers(@Query("user_id") String user_id, @Query("page") int page,
                              Callback<JsonElement> callback);

        @GET("/number_of_following_topic/")
        void getNumberOfFollowingTopics(@Query("unique_id") String unique_id, Callback<JsonElement> callback);

        /**
         * The int argument is sent as decimal text under the query key username.
         */
        @GET("/get_user_follow_data/")
        void getUserFollowData(@Query("username") int user_id, Callback<JsonElement> callback);

        /**
         * Same response type as getPrimaryActivities, read through the key-filtering wrapper.
         */
        @GET("/get_user_posts/")
        void getUserPosts(@Query("user_id") String user_id, @Query("page") int page,
                          Callback<BasePagedModel<List<UserActivity>>> callback);

        /**
         * The text to preview travels in the query string of a GET.
         */
        @GET("/fetch_preview/")
        void fetchPreview(@Query("text") String text, Callback<JsonElement> callback);

        @GET("/get_college_branches/")
        void getCollegeBranches(Callback<JsonElement> callback);

        @GET("/get_college_friends/")
        void getCollegeFriends(@Query("user_id") String user_id, @Query("page") int page,
                               Callback<JsonElement> callback);

        @GET("/get_college_followers/")
        void getCollegeFollowers(@Query("user_id") String user_id, @Query("page") int page,
                                 Callback<JsonElement> callback);

        /**
         * Both training flags are bodiless POSTs with no parameters.
         */
        @POST("/set_post_follow_trained/")
        void setPostFollowTrained(Callback<JsonElement> callback);

        @POST("/set_post_type_training/")
        void setPostTypeTraining(Callback<JsonElement> callback);

        @GET("/get_initial_people_network/")
        void getInitialPeopleNetwork(Callback<JsonElement> callback);

        /**
         * The Java parameter issue is sent under the field name issue_text.
         */
        @FormUrlEncoded
        @POST("/report_user/")
        void reportUser(@Field("user_id") String user_id, @Field("issue_text") String issue,
                        Callback<JsonElement> callback);

        /**
         * Third declaration of user_details, parsed into BasePagedModel<List<User>> through the
         * key-filtering wrapper.
         */
        @GET("/user_details/")
        void getUserDetailsList(@Query("user_id") String user_id,
                            Callback<BasePagedModel<List<User>>> callback);

        @GET("/get_user_activities/")
        void getUserActivities(@Query("user_id") String user_id,
                               @Query("page") int page, Callback<JsonElement> callback);

        /**
         * Elements are MeetupFeedItem<?>, a parameterised type, read inside a paged model.
         */
        @GET("/get_meetups/")
        void getMeetups(@Query("page") int page,
                        Callback<BasePagedModel<List<MeetupFeedItem<?>>>> callback);

        /**
         * Read as BaseResponse<List<Meetup>>, while getSingleMeetup uses BasePagedModel for the
         * same model type.
         */
        @GET("/get_participated_meetups/")
        void getParticipatedMeetups(@Query("user_id") String user_id,
                                    @Query("page") int page,
                                    Callback<BaseResponse<List<Meetup>>> callback);

        @GET("/get_meetup_album/")
        void getMeetupAlbum(@Query("meetup_id") String meetup_id, @Query("page") int page,
                            Callback<JsonElement> callback);

        @GET("/get_user_message/")
        void getUserMessage(@Query("type") String type, Callback<JsonElement> callback);

        /**
         * The callback names the raw MeetupFeedItem class, the exact type registered in the static
         * block, so that registered adapter reads this body.
         */
        @GET("/static_response/")
        void getStaticResponse(Callback<MeetupFeedItem> callback);


        @FormUrlEncoded
        @POST("/set_references/")
        void setReferences(@Field("post_id") String post_id,
                           @Field("user_id") String user_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/suggest_college/")
        void suggestCollege(@Field("name") String name,
                            @Field("city") String city, Callback<JsonElement> callback);

        /**
         * history repeats its key once per entry.
         */
        @FormUrlEncoded
        @POST("/search_feedback/")
        void sendSearchFeedback(@Field("history") List<String> history,
                                Callback<JsonElement> callback);

        @GET("/get_references/")
        void getReferences(Callback<JsonElement> callback);

        @GET("/mcp_topics/")
        void getMcpTopics(Callback<JsonElement> callback);

        /**
         * version_code is an int and always in the query.
         */
        @GET("/check_authentication/")
        void checkAuthentication(@Query("version_code") int code, Callback<JsonElement> callback);

        /**
         * Like updateDob, the date is three ints, here sent together with gender.
         */
        @FormUrlEncoded
        @POST("/set_dob_gender/")
        void setDobAndGender(@Field("day") int day,
                             @Field("month") int month,
                             @Field("year") int year,
                             @Field("gender") String gender,
                             Callback<JsonElement> callback);

        @POST("/set_play_store_rated/")
        void setPlayStoreRated(Callback<JsonElement> callback);

        /**
         * The image is sent as a form string; uploadImageFile is the multipart route for a file.
         */
        @FormUrlEncoded
        @POST("/add_meetup_image/")
        void addMeetupImage(@Field("meetup_id") String meetup_id,
                            @Field("image") String image,
                            Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/delete_meetup_image/")
        void deleteMeetupImage(@Field("image_id") String image_id,
                            Callback<JsonElement> callback);

        /**
         * amount is an int, always sent; order_id and product_id are dropped when null.
         */
        @FormUrlEncoded
        @POST("/purchase_fenroza_cash/")
        void purchaseFenrozaCash(@Field("order_id") String order_id,
                               @Field("fenroza_cash_amount") int amount,
                               @Field("product_id") String product_id,
                               Callback<JsonElement> callback);

        /**
         * hide_details is a boxed Boolean: null leaves the field out, otherwise it is sent as true
         * or false.
         */
        @FormUrlEncoded
        @POST("/set_apartment_details/")
        void setApartmentDetails(@Field("tower_name") String tower_name,
                                 @Field("flat_name") String flat_name,
                                 @Field("hide_details") Boolean hide_details,
                                 Callback<JsonElement> callback);

        @GET("/get_apartment_towers/")
        void getApartmentTowers(Callback<JsonElement> callback);

        /**
         * The Java parameter college_id is sent under the field name id.
         */
        @FormUrlEncoded
        @POST("/set_user_college/")
        void setUserCollege(@Field("id") String college_id,
                            @Field("college_relation") String college_relation,
                            @Field("join_date") String join_date,
                            @Field("end_date") String end_date,
                            @Field("department") String department,
                            Callback<JsonElement> callback);

        /**
         * The device_id-free counterpart of setAnalytics on the same path.
         */
        @FormUrlEncoded
        @POST("/set_analytics/")
        void setAnalyticsEvent(@Field("type") String type,
                          @Field("status") String status,
                          Callback<JsonElement> callback);

        /**
         * The int version is always sent; checkAuthentication sends the same kind of value as a
         * query parameter.
         */
        @FormUrlEncoded
        @POST("/set_android_app_version/")
        void setAndroidAppVersion(@Field("version_code") int versionCode, Callback<JsonElement> callback);

        @GET("/get_fenroza_cash_detail/")
        void getFenrozaCashDetailRaw(Callback<JsonElement> callback);

        /**
         * Same path as getFenrozaCashDetailRaw, delivered as a JsonObject.
         */
        @GET("/get_fenroza_cash_detail/")
        void getFenrozaCashDetail(Callback<JsonObject> callback);

        /**
         * Either identifier may be null and is then omitted, so the community can be named by id
         * or by unique_url.
         */
        @GET("/get_community_details/")
        void getCommunityDetails(@Query("community_id") String community_id, @Query("unique_url") String unique_url,
                                 Callback<JsonElement> callback);

        /**
         * page comes first here, unlike most paged calls, and the response is parsed into paged
         * User objects.
         */
        @GET("/get_community_members/")
        void getCommunityMembers(@Query("page") int page,
                                 @Query("community_id") String community_id,
                                 Callback<BasePagedModel<List<User>>> callback);

        @FormUrlEncoded
        @POST("/create_community/")
        void createCommunity(@Field("name") String name,
                             @Field("tag_line") String tag_line,
                             @Field("description") String description,
                             @Field("image_url") String image_url,
                             @Field("accent_color") String accent_color,
                             Callback<JsonElement> callback);

        /**
         * The same fields as createCommunity with community_id first.
         */
        @FormUrlEncoded
        @POST("/edit_community/")
        void editCommunity(@Field("community_id") String community_id,
                           @Field("name") String name,
                           @Field("tag_line") String tag_line,
                           @Field("description") String description,
                           @Field("image_url") String image_url,
                           @Field("accent_color") String accent_color,
                           Callback<JsonElement> callback);

        /**
         * Event album calls mirror the meetup album ones: paged read, add by string image, delete
         * by image_id.
         */
        @GET("/get_event_album/")
        void getEventAlbum(@Query("event_id") String event_id, @Query("page") int page,
                            Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/add_event_image/")
        void addEventImage(@Field("event_id") String event_id,
                            @Field("image") String image,
                            Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/delete_event_image/")
        void deleteEventImage(@Field("image_id") String image_id,
                               Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/write_feedback/")
        void writeFeedback(@Field("feedback") String feedback,
                           @Field("device") String device,
                           @Field("issue") String issue,
                           Callback<JsonElement> callback);

        @GET("/get_event_partners/")
        void getEventPartners(@Query("page") int page,
                              Callback<JsonElement> callback);

        /**
         * Starting and stopping meetup requests are separate paths, each posting only meetup_id.
         */
        @FormUrlEncoded
        @POST("/start_meetup_requests/")
        void startMeetupRequests(@Field("meetup_id") String meetup_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/stop_meetup_requests/")
        void stopMeetupRequests(@Field("meetup_id") String meetup_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/join_group_chat/")
        void joinGroupChat(@Field("meetup_id") String meetup_id,
                           Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/request_join_meetup/")
        void requestJoinMeetup(@Field("meetup_id") String meetup_id,
                           Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/delete_chat/")
        void deleteChat(@Field("user_id") String user_id, Callback<JsonElement> callback);

        @GET("/get_common_people_to_meet_options/")
        void getCommonPeopleToMeetOptions(@Query("user_id") String user_id,
                                    Callback<JsonElement> callback);

        /**
         * action and label are both plain strings sent in the form body.
         */
        @FormUrlEncoded
        @POST("/track_push_notif/")
        void trackPushNotification(@Field("action") String action, @Field("label") String label,
                                   Callback<JsonElement> callback);

        @GET("/get_people_to_meet_options_auto/")
        void getPeopleToMeetOptionsAuto(@Query("q") String q, Callback<JsonElement> callback);

        /**
         * Named as a getter but sent as a form POST, so the coordinates travel in the body rather
         * than the URL.
         */
        @FormUrlEncoded
        @POST("/get_user_location/")
        void getUserLocation(@Field("latitude") String latitude, @Field("longitude") String longitude,
                             Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/upload_profile_pic/")
        void uploadProfilePic(@Field("image") String image, Callback<JsonElement> callback);

        @GET("/number_of_total_topics/")
        void getNumberOfTotalTopics(Callback<JsonElement> callback);

        /**
         * The image goes as a form-encoded string field next to object_type.
         */
        @FormUrlEncoded
        @POST("/upload_image/")
        void uploadImage(@Field("object_type") String object_type, @Field("image") String image,
                         Callback<JsonElement> callback);

        /**
         * Same path as uploadImage but multipart: the TypedFile supplies the file content and its
         * own MIME type instead of an image string.
         */
        @Multipart
        @POST("/upload_image/")
        void uploadImageFile(@Part("object_type") String object_type, @Part("image") TypedFile image,
                             Callback<JsonElement> callback);

        /**
         * Accept and decline are separate paths, each keyed by notification_id.
         */
        @FormUrlEncoded
        @POST("/accept_invite_opinion_match/")
        void acceptInviteOpinionMatch(@Field("notification_id") String notification_id,
                                      Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/decline_invite_opinion_match/")
        void declineInviteOpinionMatch(@Field("notification_id") String notification_id,
                                       Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/remove_from_notify_list/")
        void removeFromNotifyList(@Field("user_id") String user_id, Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/add_to_notify_list/")
        void addToNotifyList(@Field("user_id") String user_id, Callback<JsonElement> callback);

        @POST("/start_people_network_computation/")
        void startPeopleNetworkComputation(Callback<JsonElement> callback);

        /**
         * message_ids repeats once per element; an ArrayList is Iterable, so Retrofit expands it
         * like the List fields.
         */
        @FormUrlEncoded
        @POST("/remove_meetup_messages/")
        void removeMeetupMessages(@Field("meetup_id") String meetup_id,
                                  @Field("message_ids") ArrayList<String> message_ids,
                                  Callback<JsonElement> callback);

        @FormUrlEncoded
        @POST("/process_feed_on_topics/")
        void processFeedOnTopics(@Field("topic_operations") Map<String, Boolean> topic_operations,
                                 Callback<JsonElement> callback);

        @GET("/initial_polls/")
        void getInitialPolls(Callback<JsonElement> callback);

        @GET("/users_following_post/")
        void getUsersFollowingPost(@Query("post_id") String post_id, @Query("page") int page,
                                   Callback<JsonElement> callback);

        @GET("/get_people_to_meet_options_onboarding/")
        void getPeopleToMeetOptionsOnboarding(Callback<BaseResponse<List<PeopleToMeet>>> callback);

        /**
         * A GET, so user_ids[] is repeated in the query string once per id.
         */
        @GET("/share_post/")
        void sharePost(@Query("post_id") String post_id, @Query("user_ids[]") List<String> user_ids,
                       Callback<JsonElement> callback);

        /**
         * The flag is a primitive boolean and always sent.
         */
        @FormUrlEncoded
        @POST("/mark_user_free/")
        void markUserFree(@Field("is_user_free") boolean is_user_free, Callback<JsonElement> callback);

        @GET("/topics_all/")
        void getAllTopics(@Query("page") int page, Callback<JsonElement> callback);

        @GET("/ /")
        void getPagedContent(@Query("page") int page, Callback<JsonElement> callback);

        @POST("/activate_account/")
        void activateAccount(Callback<JsonElement> callback);

        @POST("/set_dont_like_the_app/")
        void setDontLikeTheApp(Callback<JsonElement> callback);

        /**
         * Paged by topic_id; getTopicUserQuestions adds a user_id to the same kind of query.
         */
        @GET("/topic_questions/")
        void getTopicQuestions(@Query("topic_id") String topic_id, @Query("page") int page,
                               Callback<JsonElement> callback);

        /**
         * Also used by sendPair, which maps its subject to issue and its message to issue_des.
         */
        @FormUrlEncoded
        @POST("/report_issue/")
        void reportIssue(@Field("issue") String issue, @Field("issue_des") String issue_des,
                         Callback<JsonElement> callback);

        @GET("/get_place_details/")
        void getPlaceDetails(@Query("place_id") String place_id, Callback<JsonElement> callback);

        @GET("/get_users_attending_event/")
        void getUsersAttendingEvent(@Query("event_id") String event_id, @Query("page") int page,
                                    Callback<JsonElement> callback);

        @GET("/get_work_designation/")
        void getWorkDesignation(Callback<JsonElement> callback);

        /**
         * q and page go in the query; page is always present.
         */
        @GET("/search_college/")
        void searchCollege(@Query("q") String q, @Query("page") int page, Callback<JsonElement> callback);

        @GET("/get_people_suggestions/")
        void getPeopleSuggestions(Callback<BaseResponse<List<PeopleToMeet>>> callback);

        /**
         * A GET check keyed by topic_id.
         */
        @GET("/can_post_in_topic/")
        void canPostInTopic(@Query("topic_id") String topic_id, Callback<JsonElement> callback);

        @GET("/get_create_post_topics/")
        void getCreatePostTopics(Callback<JsonElement> callback);

        @GET("/check_new_my_feed_posts/")
        void checkNewMyFeedPosts(Callback<JsonElement> callback);

        /**
         * status is a free string dropped when null.
         */
        @FormUrlEncoded
        @POST("/update_user_status/")
        void updateUserStatus(@Field("status") String status, Callback<JsonElement> callback);

        @GET("/topics_categories/")
        void getTopicsCategories(Callback<JsonElement> callback);

    }

    /**
     * Served by opsService, which parses with Retrofit's default Gson and gets nothing from
     * requestInterceptor.
     */
    public interface ConfigApi {

        @GET("/get_configurations/")
        void getConfigurations(Callback<JsonElement> callback);

    }

    /**
     * Served by bingService, built without requestInterceptor.
     */
    public interface BingApi {

        /**
         * The caller supplies the key on every call as a query parameter, so it becomes part of
         * the request URL.
         */
        @GET("/bing/v7.0/images/search")
        void searchImages(@Query("Subscription-Key") String key, @Query("q") String q,
                               Callback<JsonElement> callback);

    }

    /**
     * Returns at once; the report goes out asynchronously through apiService with subject as issue
     * and message as issue_des, and the outcome is handed to DiscardResponseCallback.
     */
    public static void sendPair(final String subject, final String message) {
        apiService.reportIssue(subject, message, new DiscardResponseCallback());
    }

    /**
     * Returns true when the active network is CONNECTED, otherwise falls back to the Wi-Fi
     * network's own state.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception, such as a SecurityException from the connectivity calls or a
        // NullPointerException from a null context, is printed and counted as no network.
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only the fully CONNECTED state counts; CONNECTING or SUSPENDED drops to the Wi-Fi
            // check.
            if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            } else {
                // Example: with no active network reported and Wi-Fi CONNECTED the result is true;
                // with both null it is false.
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the value of each Set-Cookie header under cookie_key; with two such headers the
     * second overwrites the first, so only the last one survives. The name match is exact and
     * case-sensitive, so a header reported as set-cookie is not stored.
     */
    public static void storeCookies(Response response) {
        for (Header header : response.getHeaders()) {
            // The null check keeps a nameless header from throwing on the equals call.
            if (header.getName() != null) {
                if (header.getName().equals("Set-Cookie")) {
                    // commit writes synchronously on the calling thread, so the value is saved
                    // before this returns; its boolean result is ignored.
                    UserPrefs.editor.putString("cookie_key", header.getValue()).commit();
                }
            }
        }
    }

    /**
     * Callers pass the parsed body and the raw Response from a Retrofit success callback; either
     * may be null.
     */
    public static boolean isSuccessResponse(JsonElement object, Response response) {
        // Cookies are saved first and whatever the status, so a FAIL body still refreshes the
        // stored cookie.
        if (response != null) {
            storeCookies(response);
        }
        // A null body counts as failure, after any cookie has been saved.
        if (object != null) {
            // The body must be a JSON object with a primitive status: a missing status makes the
            // cast yield null and getAsString then throws NullPointerException, and an array body
            // throws IllegalStateException from getAsJsonObject.
            String status = ((JsonPrimitive) object.getAsJsonObject().get("status")).getAsString();
            // Exact, case-sensitive match: {"status":"PASS"} gives true, while "pass" or "FAIL"
            // give false.
            return "PASS".equals(status);
        }
        return false;
    }

    /**
     * Returns the error member's text, or the empty string when there is none:
     * {"status":"FAIL","error":"Invalid code"} gives "Invalid code", {"status":"FAIL"} gives "".
     */
    public static String getErrorMessage(JsonElement object) {
        String error = "";
        // The cast needs a JSON object: an array or primitive throws ClassCastException, and a
        // null argument fails on the has call below.
        JsonObject jsonObject = (JsonObject) object;
        if (jsonObject.has("error")) {
            // getAsString throws when error is an object, an array or a JSON null.
            error = jsonObject.get("error").getAsString();
        }
        return error;
    }

    /**
     * Returns each error as it came, so a callback's failure method receives Retrofit's own
     * RetrofitError with its kind, URL and response intact.
     */
    static class RetrofitErrorHandler implements ErrorHandler {

        @Override
        public Throwable handleError(RetrofitError retrofitError) {
            // the result of the kind check is not used
            retrofitError.getKind().equals(RetrofitError.Kind.NETWORK);
            return retrofitError;
        }
    }

    /**
     * create never returns null, so the factory claims every type Gson asks it for beyond the
     * built-in JsonElement and Object adapters, wrapping the adapter Gson would otherwise have
     * used in a FilteringTypeAdapter.
     */
    static class AllowedKeysAdapterFactory implements TypeAdapterFactory {

        /**
         * Reached through the factory reference handed to FilteringTypeAdapter; the list from
         * Arrays.asList is fixed-size, so add or remove throws UnsupportedOperationException,
         * while set still replaces an entry.
         */
        public final List<String> allowedKeys = Arrays.asList(
                "PASS",
                "FAIL",
                "status",
                "items_per_page",
                "page",
                "message",
                "topic",
                "filter",
                "total_users",
                "place",
                "type"
                );

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Fetched once per create call so the wrapper can work with the JSON tree form of the
            // data.
            TypeAdapter<JsonElement> jsonElementTypeAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter returns the next adapter in line after this factory, so the
            // wrapper never wraps itself.
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            TypeAdapter<T> filteringAdapter = new FilteringTypeAdapter(this,
                    delegate, jsonElementTypeAdapter);
            // nullSafe reads a JSON null as a Java null and writes null for a null value without
            // calling the filtering adapter.
            return filteringAdapter.nullSafe();
        }
    }

    /**
     * Shares text made of the invite label, a space and the invite URL saved in UserPrefs; with no
     * saved URL the text is the label followed by a trailing space.
     */
    public static void shareInviteLink(Context context) {
        String inviteUrl = UserPrefs.preferences.getString("KEY_INVITE_FENROZA_URL", "");
        String sharePostText = context.getResources().getString(R.string.menu_invite_friends) + " " +
                inviteUrl;
        // A plain-text ACTION_SEND intent, handed to ShareHelper.startChooser together with the
        // invite title string.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharePostText);
        sendIntent.setType("text/plain");
        ShareHelper.startChooser(context, sendIntent, context.getString(R.string.fenroza_invite_friends_title));
    }

}
