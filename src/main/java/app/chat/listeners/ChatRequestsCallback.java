/*
 * Handles the chat-requests response for the message summary view. It stores the total request
 * count on the host, then shows pending requests either as a header row above a non-empty
 * conversation list or as a standalone card when the list is empty. When the total is zero it
 * removes the header and hides the card. Failures are ignored.
 */
package app.chat.listeners;

import android.view.View;

import app.api.ApiClient;

import com.fenroza.app.R;
import com.fenroza.app.features.chat.ChatRequestListHeader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatRequestsCallback implements Callback{

    public final MessageSummaryView host;

    public ChatRequestsCallback(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

    @Override
    public void success(Object o, Response response) {
        JsonElement passable = (JsonElement) o;
        // Nothing changes unless ApiClient judges both the body and the HTTP response successful.
        if(ApiClient.isSuccessResponse(passable, response)) {
            JsonObject result = passable.getAsJsonObject();
            JsonArray chatRequests = (JsonArray) result.get("chat_requests");
            // Stored on the host first, because every check below reads it back through
            // getFooterCount.
            host.footerCount = ((JsonPrimitive) result.get("total_chat_requests")).getAsInt();
            if(MessageSummaryView.getFooterCount(host) > 0) {
                if(MessageSummaryView.getAdapter(host).items.size() > 0) {
                    // Rebinds only when the header's count differs from the new total, e.g. a
                    // header showing 2 with a total of 3 is rebound; equal counts keep the current
                    // content.
                    if(host.chatRequestHeader.getRequestsCount() != MessageSummaryView.getFooterCount(host)) {
                        host.chatRequestHeader.bind(chatRequests, MessageSummaryView.getFooterCount(host));
                    }
                    // The header is added only while the list has fewer than two header views, so
                    // repeated responses do not stack extra copies.
                    if(MessageSummaryView.getMessageList(host).getHeaderViewsCount() < 2) {
                        MessageSummaryView.getMessageList(host).addHeaderView(host.chatRequestHeader);
                    }
                }
                else {
                    // With no conversations the inline card is used instead of a list header, and
                    // the empty-state view is hidden so the card shows in its place.
                    ChatRequestListHeader listHeader = (ChatRequestListHeader) host.findViewById(R.id.chat_requests_card);
                    listHeader.setVisibility(View.VISIBLE);
                    host.findViewById(R.id.ll_no_message).setVisibility(View.GONE);
                    listHeader.bind(chatRequests, MessageSummaryView.getFooterCount(host));
                }
            }
            else {
                // Zero requests: detach the list header and hide the card, covering whichever of
                // the two was shown before.
                MessageSummaryView.getMessageList(host).removeHeaderView(host.chatRequestHeader);
                ChatRequestListHeader listHeader = (ChatRequestListHeader) host.findViewById(R.id.chat_requests_card);
                listHeader.setVisibility(View.GONE);
            }
        }
    }
}
