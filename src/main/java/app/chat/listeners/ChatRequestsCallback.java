package app.chat.listeners;

import android.view.View;

import app.api.ApiClient;

import com.fenroza.app.R;
import com.fenroza.app.features.chat.ChatRequestListHeader;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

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
        v passable = (v) o;
        if(ApiClient.isSuccessResponse(passable, response)) {
            x result = passable.f();
            s chatRequests = (s) result.a.get("chat_requests");
            // The total count, not the size of the returned list, decides which UI shows.
            MessageSummaryView.setFooterCount(host, ((z) result.a.get("total_chat_requests")).d());
            if(MessageSummaryView.getFooterCount(host) > 0) {
                if(MessageSummaryView.getAdapter(host).items.size() > 0) {
                    // Rebinding is skipped when the header already shows the same count.
                    if(host.chatRequestHeader.getRequestsCount() != MessageSummaryView.getFooterCount(host)) {
                        host.chatRequestHeader.bind(chatRequests, MessageSummaryView.getFooterCount(host));
                    }
                    // The header is added only while the list has fewer than two headers, so it is
                    // not added again.
                    if(MessageSummaryView.getMessageList(host).getHeaderViewsCount() < 2) {
                        MessageSummaryView.getMessageList(host).addHeaderView(host.chatRequestHeader);
                    }
                }
                else {
                    // With no rooms, the standalone card is shown in place of the empty-messages
                    // view.
                    ChatRequestListHeader listHeader = (ChatRequestListHeader) host.findViewById(R.id.chat_requests_card);
                    listHeader.setVisibility(View.VISIBLE);
                    host.findViewById(R.id.ll_no_message).setVisibility(View.GONE);
                    listHeader.bind(chatRequests, MessageSummaryView.getFooterCount(host));
                }
            }
            else {
                // Zero requests removes both the list header and the standalone card.
                MessageSummaryView.getMessageList(host).removeHeaderView(host.chatRequestHeader);
                ChatRequestListHeader listHeader = (ChatRequestListHeader) host.findViewById(R.id.chat_requests_card);
                listHeader.setVisibility(View.GONE);
            }
        }
    }
}
