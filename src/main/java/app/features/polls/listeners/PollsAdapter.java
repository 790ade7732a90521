/*
 * Feeds a RecyclerView from a Gson JsonArray of poll entries, as a subclass of
 * HeaderFooterAdapter. Each entry's optional type string picks its view: POLLS_END gives 1,
 * IMPROVE_POLLS_END gives 2, and anything else, including a missing type, gives 0. Type 0 rows get
 * a PollsCardView filled from the entry's poll object, and the card carries the listener that vote
 * results are reported to. Types 1 and 2 get a ResultEndCard with an end message.
 */
package app.features.polls.listeners;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.cards.ResultEndCard;
import app.image.ImageLoader;
import app.session.UserPrefs;
import app.ui.grid.HeaderFooterAdapter;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.PollsCardView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class PollsAdapter extends HeaderFooterAdapter {

    public Context context;
    public PollsAdapterListener listener;

    /**
     * The array is kept by reference, not copied. addItems appends into the same object the caller
     * passed in, and every bound card also holds it as pollList.
     */
    public JsonArray items;

    public PollsAdapter(final Context context, final JsonArray items, PollsAdapterListener listener) {
        this.context = context;
        this.listener = listener;

        this.items = items;
    }

    @Override
    public int getCustomViewType(int position) {

        JsonObject entry = (JsonObject) items.get(position);
        String type = entry != null && entry.has("type") ? ((JsonPrimitive) entry.get("type")).getAsString() : "";
        if ("POLLS_END".equals(type)) return 1;
        if ("IMPROVE_POLLS_END".equals(type)) return 2;
        return 0;
    }

    @Override
    public int getContentCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            PollsCardView pollsCardView = new PollsCardView(context);
            pollsCardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PollsCardHolder(pollsCardView);
        } else {
            ResultEndCard endCard = new ResultEndCard(context);
            // Type 1 shows the no_more_polls string and type 2 shows no_more_polls_to_improve. Any
            // other non-zero type would get an empty message.
            endCard.setResultEndMessage(viewType == 1
                    ? context.getString(R.string.no_more_polls)
                    : (viewType == 2
                    ? context.getString(R.string.no_more_polls_to_improve) : ""));
            return new PollsFooterViewHolder(this, endCard);
        }
    }

    public JsonArray getItems() {
        return items;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder baseHolder, int position) {


        JsonObject entry = (JsonObject) this.items.get(position);
        String entryType = entry != null && entry.has("type") ? ((JsonPrimitive) entry.get("type")).getAsString() : "";
        // This repeats the mapping in getCustomViewType. Only type 0 rows are filled here;
        // end-marker rows keep the message set when their holder was created.
        int type = "POLLS_END".equals(entryType) ? 1 : "IMPROVE_POLLS_END".equals(entryType) ? 2 : 0;
        if (type == 0) {

            PollsCardView card = ((PollsCardHolder) baseHolder).card;
            JsonArray pollList = this.items;
            PollsAdapterListener adapterListener = this.listener;
            // Holders are recycled, so the old bitmap is cleared first. Otherwise a reused card
            // could briefly show the previous row's picture.
            card.questionImage.setImageBitmap(null);
            card.position = position;
            card.poll = (JsonObject) ((JsonObject) pollList.get(position)).get("poll");
            card.pollList = pollList;
            card.adapterListener = adapterListener;
            if (card.poll.has("question")) {
                card.questionView.setText(((JsonPrimitive) card.poll.get("question")).getAsString());
            }
            Long totalVotes = ((JsonPrimitive) card.poll.get("total_votes")).getAsLong();
            // The vote count and the clickable link to the answered-polls list appear only when
            // the stored user info marks is_onboarded. The cast expects a Boolean in that map.
            if ((Boolean) UserPrefs.getUserInfoMap().get("is_onboarded")) {
                card.optionCountView.setText(totalVotes.toString());
                card.opinionCountView.setVisibility(View.VISIBLE);
                card.opinionCountView.setOnClickListener(new PollsAnsweredClickListener(card));
            } else {
                card.opinionCountView.setVisibility(View.GONE);
            }
            // Only the poll's first topic sets the label. color_code is expected without a leading
            // hash, so a stored 3F51B5 is passed to Color.parseColor as #3F51B5.
            JsonObject topic = (JsonObject) ((JsonArray) card.poll.get("topics")).get(0);
            String topicName = ((JsonPrimitive) topic.get("topic")).getAsString();
            String colorCode = ((JsonPrimitive) topic.get("color_code")).getAsString();
            card.topicView.setText(topicName);
            card.topicView.setTextColor(Color.parseColor("#" + colorCode));
            card.topicView.setAllCaps(true);
            JsonArray images = (JsonArray) card.poll.get("image");
            if (images.size() != 0) {
                String imageUrl = ((JsonPrimitive) ((JsonObject) images.get(0)).get("image")).getAsString();
                int resizedHeight = ((JsonPrimitive) ((JsonObject) images.get(0)).get("resized_height")).getAsInt();
                card.questionImage.setTag(imageUrl);
                try {
                    // The placeholder drawable is shown before the remote image loads. An
                    // OutOfMemoryError while setting it is caught and printed, so binding still
                    // goes on to the URL load.
                    card.questionImage.setImageResource(R.drawable.opinion_static_bgr_monogram);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                ImageLoader.loadUrl(card.context, imageUrl, card.questionImage);
                // The product of density and resized_height is cast to int, so on a 2.625 screen a
                // resized_height of 100 gives 262 px.
                card.overlayImage.getLayoutParams().height = (int) (card.context.getResources().getDisplayMetrics().density * resizedHeight);
                card.overlayImage.requestLayout();
                card.questionImage.getLayoutParams().height = (int) (card.context.getResources().getDisplayMetrics().density * resizedHeight);
                card.questionImage.requestLayout();
            }
            // Old option rows are removed before one OptionView is added per option. This keeps a
            // recycled card from showing options from its previous poll.
            card.optionsLayout.removeAllViews();
            JsonArray options = (JsonArray) card.poll.get("options");
            for (int i = 0; i < options.size(); i++) {
                JsonObject option = options.get(i).getAsJsonObject();
                LinearLayout optionView = card.new OptionView(card.context, option, false);
                optionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                card.optionsLayout.addView(optionView);
            }
        }
    }

    class PollsCardHolder extends RecyclerView.ViewHolder {

        public PollsCardView card;

        public PollsCardHolder(View itemView) {
            super(itemView);
            this.card = (PollsCardView) itemView;
        }

    }

    public interface PollsAdapterListener {
        void onPollSkipped(Long pollId);

        void onPollAnswered(Long pollId);
    }

    /**
     * The page is appended to the shared array and the whole list is refreshed, since
     * notifyDataSetChanged does not say which rows are new.
     */
    public void addItems(JsonArray pollPaginatedList) {
        items.addAll(pollPaginatedList);
        notifyDataSetChanged();
    }
}
