/*
 * Prefills CreatePostRecoActivity from a server response that describes an existing recommendation
 * post. On success it takes the first entry of posts and spreads its fields over the screen. The
 * title goes to the search field, the text and user mentions to the editor, and the topic and
 * people_to_meet to the topic selector. A link or image goes to the selected result view, the
 * coordinates to the location, and the privacy setting to visibility cards that are then locked.
 * Nothing is changed when the response is not a success, and failure does nothing.
 */
package app.createpost;

import android.text.TextUtils;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.datamodel.SuggestionToMeet;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.api.ApiClient;
import app.mention.text.MentionSpanInfo;
import app.session.UserPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecoSearchCallback implements Callback<JsonElement> {
    private final CreatePostRecoActivity activity;

    public RecoSearchCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    public void success(JsonElement jsonResponse, Response response) {
        // This parse runs before the success check, so a body that is not a JSON object throws
        // here even on an error response.
        JsonObject data = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // Only the first post is used; an empty posts array makes get(0) throw.
            JsonObject post = ((JsonArray) data.get("posts")).get(0).getAsJsonObject();
            activity.shouldShowSuggestions = false;
            String query = ((JsonPrimitive) post.get("title")).getAsString();
            CreatePostRecoActivity.getSearchEditText(activity).setText(query);
            CreatePostRecoActivity.getSearchEditText(activity).clearFocus();
            CreatePostRecoActivity.getSearchEditText(activity).setCursorVisible(false);
            activity.sharedText = ((JsonPrimitive) post.get("text")).getAsString();
            activity.setRecommendHint();

            if (activity.sharedText != null) {
                activity.postEditText.setText(activity.sharedText);
                JsonArray mentionsList = (JsonArray) post.get("user_mentions");
                Gson gson = new GsonBuilder().create();

                for (int i = 0; i < mentionsList.size(); i++) {
                    JsonObject mentionJson = (JsonObject) mentionsList.get(i);
                    // Each mention is mapped onto MentionSpanInfo by Gson, and its offset and
                    // length index into the text set just above, so the mentions must be applied
                    // after setText.
                    MentionSpanInfo spanInfo = gson.fromJson(mentionJson, MentionSpanInfo.class);
                    activity.postEditText.applyMention(spanInfo.userId, spanInfo.offset, spanInfo.length);
                }

                // Moves the cursor to the end of the prefilled text.
                activity.postEditText.setSelection(activity.sharedText.length());
            }

            activity.topicSelectionLayout.disableDropDown();
            JsonObject topicObject = (JsonObject) post.get("topic");
            JsonArray peopleToFollowDataList = (JsonArray) post.get("people_to_meet");
            List<SuggestionEntry> childEntries = new ArrayList<>();
            Topic topic = new Topic(topicObject);
            int peopleCount = peopleToFollowDataList.size();
            if (peopleCount > 0) {
                for (int i = 0; i < peopleCount; i++) {
                    JsonObject personJson = (JsonObject) peopleToFollowDataList.get(i);
                    SuggestionToMeet person = new SuggestionToMeet(personJson);
                    childEntries.add(new SuggestionEntry(topic, person));
                }
            }

            if (!childEntries.isEmpty()) {
                // Two or more people get an extra entry labelled TopicGroup.ALL_LABEL with id
                // ALL_ID that wraps the list and becomes the shown item. Exactly one person is
                // shown as their own entry. No people leaves the sub-item unset.
                if (peopleCount > 1) {
                    SuggestionToMeet allSuggestion = new SuggestionToMeet();
                    allSuggestion.id = TopicGroup.ALL_ID;
                    allSuggestion.name = TopicGroup.ALL_LABEL;
                    allSuggestion.isFollowing = false;
                    childEntries.add(new TopicSuggestionList(topic, allSuggestion, childEntries));
                    TopicSuggestionList parentEntry = new TopicSuggestionList(topic, allSuggestion, childEntries);
                    activity.topicSelectionLayout.setTopicSubItem(parentEntry);
                } else {
                    activity.topicSelectionLayout.setTopicSubItem(childEntries.get(0));
                }
            }


            // image, preview_image and preview_link are read unconditionally, so each must be
            // present and non-null or the cast and getAsString fail.
            String imageUrl = ((JsonPrimitive) post.get("image")).getAsString();
            String previewImageUrl = ((JsonPrimitive) post.get("preview_image")).getAsString();
            String previewImage = previewImageUrl;
            String previewLink = ((JsonPrimitive) post.get("preview_link")).getAsString();

            // A non-empty preview_link makes the post a media result bound as an
            // MCPResultItemData. Otherwise it is shown as a plain image.
            if (previewLink.length() > 0) {
                CreatePostRecoActivity.setSelectedResult(activity, new MCPResultItemData());
                CreatePostRecoActivity.getSelectedResult(activity).interest = topic.title;
                CreatePostRecoActivity.getSelectedResult(activity).searchQuery = query;
                CreatePostRecoActivity.getSelectedResult(activity).sourceUrl = ((JsonPrimitive) post.get("preview_source")).getAsString();
                CreatePostRecoActivity.getSelectedResult(activity).description = ((JsonPrimitive) post.get("book_author")).getAsString();
                CreatePostRecoActivity.getSelectedResult(activity).url = ((JsonPrimitive) post.get("preview_link")).getAsString();
                CreatePostRecoActivity.getSelectedResult(activity).thumbNail = previewImage;
                CreatePostRecoActivity.getSelectedResult(activity).title = ((JsonPrimitive) post.get("preview_title")).getAsString();
                // The small thumbnail reuses the same preview image URL.
                CreatePostRecoActivity.getSelectedResult(activity).thumbNailSmall = CreatePostRecoActivity.getSelectedResult(activity).thumbNail;
                String uniqueId = topic.uniqueId;
                int sourceIndex = -1;
                // The hash comparison narrows the choice and equals confirms it. Only the exact
                // strings Music, Movies and Books pick a source; any other uniqueId leaves
                // sourceIndex at -1 and source unset.
                int hashCode = uniqueId.hashCode();
                if (hashCode != -1984392349) {
                    if (hashCode != 64369290) {
                        if (hashCode == 74710533 && uniqueId.equals("Music")) {
                            sourceIndex = 0;
                        }
                    } else if (uniqueId.equals("Books")) {
                        sourceIndex = 2;
                    }
                } else if (uniqueId.equals("Movies")) {
                    sourceIndex = 1;
                }
                switch (sourceIndex) {
                    case 0:
                        CreatePostRecoActivity.getSelectedResult(activity).source = "YOUTUBE";
                        break;
                    case 1:
                        CreatePostRecoActivity.getSelectedResult(activity).source = "TMDB";
                        break;
                    case 2:
                        CreatePostRecoActivity.getSelectedResult(activity).source = "GOOGLE_BOOKS";
                        break;
                    default:
                        break;
                }
                CreatePostRecoActivity.getSelectedResultView(activity).bindResultItem(CreatePostRecoActivity.getSelectedResult(activity));
                CreatePostRecoActivity.getSelectedResultView(activity).getEditableView().setText(query);
                CreatePostRecoActivity.forwardShowSearchResults(activity, false);
            } else {
                // Without a preview link, a non-empty image is bound directly as a URL. Otherwise
                // a BingImageData is built from preview_image, falling back to image.
                if (!TextUtils.isEmpty(imageUrl)) {
                    CreatePostRecoActivity.getSelectedResultView(activity).bindImageUrl(imageUrl, query);
                    CreatePostRecoActivity.forwardShowSearchResults(activity, false);
                } else {
                    BingImageData imageData = new BingImageData();
                    if (previewImage != null && !previewImage.isEmpty()) {
                        imageData.imageurl = previewImage;
                    } else {
                        // In this branch imageUrl is already known to be empty, so the result is
                        // an empty URL when preview_image is empty too.
                        imageData.imageurl = imageUrl;
                    }
                    imageData.thumbnailUrl = imageData.imageurl;
                    imageData.searchQuery = query;
                    imageData.id = "";
                    CreatePostRecoActivity.forwardShowSearchResults(activity, false);
                    CreatePostRecoActivity.getSelectedResultView(activity).bindBingImage(imageData);
                }

            }
            CreatePostRecoActivity.getSelectedResultView(activity).setVisibility(View.VISIBLE);
            // Only an explicit JSON null in either field skips the location; otherwise both values
            // are read as doubles.
            if (!(post.get("lat") instanceof JsonNull) && !(post.get("long") instanceof JsonNull)) {
                double latitude = ((JsonPrimitive) post.get("lat")).getAsDouble();
                double longitude = ((JsonPrimitive) post.get("long")).getAsDouble();
                CreatePostRecoActivity.setSelectedLocationFor(activity, latitude, longitude);
            }

            // A prefilled post's visibility is fixed. Tapping the container only shows a toast,
            // the container is dimmed to 60% opacity, and both cards are made unclickable,
            // unfocusable and disabled.
            activity.visibleToContainer.setOnClickListener(view -> FenrozaApp.showShortToast(activity, "Cannot change visibility"));
            activity.visibleToContainer.setAlpha(0.6f);
            CreatePostRecoActivity.getEveryoneVisibilityCard(activity).setClickable(false);
            CreatePostRecoActivity.getEveryoneVisibilityCard(activity).setFocusable(false);
            CreatePostRecoActivity.getEveryoneVisibilityCard(activity).setEnabled(false);
            CreatePostRecoActivity.getCityVisibilityCard(activity).setClickable(false);
            CreatePostRecoActivity.getCityVisibilityCard(activity).setFocusable(false);
            CreatePostRecoActivity.getCityVisibilityCard(activity).setEnabled(false);

            // Privacy ALL maps to visibility -1 and the everyone card. Any other value uses the
            // stored KEY_CITY_PLACE_ID, which defaults to -1, and the city card.
            if ("ALL".equals(((JsonPrimitive) post.get("privacy")).getAsString())) {
                CreatePostRecoActivity.setPostVisibility(activity, "-1");
                CreatePostRecoActivity.getEveryoneVisibilityCard(activity).setChosen(true);
                CreatePostRecoActivity.getCityVisibilityCard(activity).setChosen(false);
            } else {
                CreatePostRecoActivity.setPostVisibility(activity, UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", "-1"));
                CreatePostRecoActivity.getEveryoneVisibilityCard(activity).setChosen(false);
                CreatePostRecoActivity.getCityVisibilityCard(activity).setChosen(true);
            }


        }
    }

    public void failure(RetrofitError error) {

    }

}
