/*
 * Renders one poll card from a Gson JsonObject and keeps that object and the list entry it came
 * from in step when the user votes. The constructor only inflates and binds views; poll, position,
 * pollList and adapterListener are public fields the caller must set before options are built or
 * votes are cast. Each OptionView shows one option's text and, once the poll has a vote, a bar
 * showing that option's share of total_votes. vote updates the counts in the JSON, refreshes every
 * OptionView in order and writes the poll back into pollList at position; clearVote resets only
 * the poll-level vote flags and total.
 */
package com.fenroza.app.features.polls;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.features.polls.listeners.PollsAdapter;
import app.features.polls.listeners.PollsVoteClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.fenroza.app.R;

public class PollsCardView extends LinearLayout {

    public Context context;
    public JsonObject poll;
    public TextView questionView;
    public TextView topicView;
    public TextView optionCountView;
    public ImageView questionImage;
    public ImageView overlayImage;
    public LinearLayout optionsLayout;
    public View opinionCountView;
    public PollsAdapter.PollsAdapterListener adapterListener;
    /**
     * Index of this card's entry in pollList, where vote writes the updated poll.
     */
    public int position;
    public JsonArray pollList;

    public PollsCardView(Context context) {

        super(context);
        this.context = context;
        // Inflated with the card as root, so the layout's views become children of this card.
        final View poll_view = LayoutInflater.from(this.context).inflate(R.layout.cardview_polls_layout, this);

        questionView = (TextView) poll_view.findViewById(R.id.question);
        topicView = (TextView) poll_view.findViewById(R.id.questionTopic);
        optionCountView = (TextView) poll_view.findViewById(R.id.optionCount);
        questionImage = (ImageView) poll_view.findViewById(R.id.question_image);
        overlayImage = (ImageView) poll_view.findViewById(R.id.question_overlayimage);
        optionsLayout = (LinearLayout) poll_view.findViewById(R.id.opinions_layout);
        opinionCountView = poll_view.findViewById(R.id.opinion_count_view);
    }

    /**
     * One row per poll option. It reads "option", "id" and "votes" from its own JSON and the vote
     * state from the enclosing card's poll, so poll must be set before an OptionView is built.
     */
    public class OptionView extends LinearLayout {

        public TextView optionText;
        // Whether to animate the progresss on the option indicator
        public boolean animate;

        public ProgressBar progressBar;
        public ImageView selectedRadio;
        public ImageView normalRadio;
        public JsonObject option;
        public LinearLayout optionLayout;
        public final PollsCardView cardView = PollsCardView.this;

        public OptionView(final Context context, final JsonObject option, final boolean animate) {
            super(context);
            this.option = option;
            this.animate = animate;
            View optionView = LayoutInflater.from(PollsCardView.this.context).inflate(R.layout.cardview_questions_opinion, this);
            optionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            selectedRadio = (ImageView) optionView.findViewById(R.id.opinion_radio_selected);
            normalRadio = (ImageView) optionView.findViewById(R.id.opinion_radio_normal);
            optionText = (TextView) optionView.findViewById(R.id.opinion_textview);
            progressBar = (ProgressBar) optionView.findViewById(R.id.opinion_progressbar);
            optionLayout = (LinearLayout) optionView.findViewById(R.id.opinion_layout);
            String option_text = ((JsonPrimitive) option.get("option")).getAsString();
            optionText.setText(option_text);
            updateProgress();
            Long option_id = ((JsonPrimitive) option.get("id")).getAsLong();
            // The option id is stored as a Long tag on the clickable layout.
            optionLayout.setTag(option_id);
            optionLayout.setOnClickListener(new PollsVoteClickListener(this));
        }

        /**
         * The bar percentage uses integer division: 3 votes out of 8 gives 37, and a zero total
         * gives 0. On a voted poll the chosen option gets the answered drawable and every bar is
         * shown; on an unvoted poll the bars are INVISIBLE and keep their space.
         */
        public final void updateProgress() {
            // Get progress
            int option_id = ((JsonPrimitive) option.get("id")).getAsInt();
            Long votes = ((JsonPrimitive) option.get("votes")).getAsLong();
            Long total_votes = ((JsonPrimitive) poll.get("total_votes")).getAsLong();
            int progress = total_votes != 0 ? (int) ((votes * 100) / total_votes) : 0;

            boolean isVoted = ((JsonPrimitive) poll.get("is_voted")).getAsBoolean();
            // Stays 0 when there is no vote, so only an option whose id is 0 can be marked as
            // chosen then.
            Long votedOption = 0L;
            if (isVoted) {
                votedOption = ((JsonPrimitive) poll.get("voted_option")).getAsLong();
            }
            progressBar.setProgress(progress);
            progressBar.setBackgroundColor(PollsCardView.this.context.getResources().getColor(R.color.progressbar_bg));
            if (votedOption == option_id) {
                //User has voted on this option
                selectedRadio.setVisibility(View.VISIBLE);
                normalRadio.setVisibility(View.GONE);
                progressBar.setProgressDrawable(PollsCardView.this.context.getResources().getDrawable(R.drawable.customprogressbar_answered));

            } else {
                selectedRadio.setVisibility(View.GONE);
                normalRadio.setVisibility(View.VISIBLE);
                progressBar.setProgressDrawable(PollsCardView.this.context.getResources().getDrawable(R.drawable.customprogressbar));

            }
            if (isVoted) {
                progressBar.setVisibility(View.VISIBLE);
                if (animate) {
                    ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, progress);
                    // Duration grows with the bar, with a 75 ms minimum: 37% animates in 75 ms and
                    // 60% in 120 ms.
                    progressAnimator.setDuration(Math.max(75, 2 * progress));
                    progressAnimator.setInterpolator(new LinearInterpolator());
                    progressAnimator.start();
                }
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Clears is_voted, sets voted_option to -1 and lowers total_votes by one; option vote counts
     * and views are not touched.
     */
    public static void clearVote(PollsCardView pollsCardView) {
        Long totalVotes = ((JsonPrimitive) pollsCardView.poll.get("total_votes")).getAsLong();
        pollsCardView.poll.addProperty("voted_option", Integer.valueOf(-1));
        pollsCardView.poll.addProperty("is_voted", Boolean.valueOf(false));
        pollsCardView.poll.addProperty("total_votes", Long.valueOf(totalVotes - 1));
    }

    /**
     * Applies a vote locally. Voting for the same option again returns with no change. A first
     * vote adds one to total_votes and shows the new total. Switching options keeps the total,
     * takes one from the old option (never below 0) and adds one to the new option.
     */
    public static void vote(PollsCardView pollsCardView, final int option_id) {

        Long totalVotes = ((JsonPrimitive) pollsCardView.poll.get("total_votes")).getAsLong();
        boolean isVoted = ((JsonPrimitive) pollsCardView.poll.get("is_voted")).getAsBoolean();
        Long lastVotedOption = 0L;

        if (isVoted) {
            lastVotedOption = ((JsonPrimitive) pollsCardView.poll.get("voted_option")).getAsLong();
            if (lastVotedOption == option_id) {
                return;
            }
        } else {
            // Example: a total of 8 with no vote becomes 9.
            totalVotes = totalVotes + 1;
            pollsCardView.optionCountView.setText(totalVotes.toString());
        }
        pollsCardView.poll.addProperty("voted_option", Integer.valueOf(option_id));
        pollsCardView.poll.addProperty("is_voted", Boolean.valueOf(true));
        pollsCardView.poll.addProperty("total_votes", totalVotes);
        JsonArray options = (JsonArray) pollsCardView.poll.get("options");
        for (int i = 0; i < options.size(); i++) {
            JsonObject optionNode = options.get(i).getAsJsonObject();

            // Update option_node

            Long optionVotes = ((JsonPrimitive) optionNode.get("votes")).getAsLong();
            Long optionId = ((JsonPrimitive) optionNode.get("id")).getAsLong();
            // The Long and the int are compared numerically after unboxing.
            if (optionId == lastVotedOption.intValue()) {
                if (optionVotes > 0) {
                    optionVotes = optionVotes - 1;
                }
                // Votes are written back as strings; the getAsLong reads above still work, because
                // Gson parses numeric strings.
                optionNode.addProperty("votes", String.valueOf(optionVotes));
            } else if (optionId == option_id) {
                optionNode.addProperty("votes", String.valueOf(optionVotes + 1));
            }
            options.set(i, optionNode);
            // Assumes the i-th child of optionsLayout is the OptionView for the i-th option.
            OptionView opinions = (OptionView) pollsCardView.optionsLayout.getChildAt(i);
            opinions.option = optionNode;
            // animate is forced on, so each refreshed bar animates up from 0.
            opinions.animate = true;
            opinions.updateProgress();
        }
        pollsCardView.poll.add("options", options);
        // The list entry is replaced with a new object that holds the updated poll under "poll".
        JsonObject item_node_new = new JsonObject();
        item_node_new.add("poll", pollsCardView.poll);
        pollsCardView.pollList.set(pollsCardView.position, item_node_new);

    }

    public static Context getContext(final PollsCardView pollsCardView) {
        return pollsCardView.context;
    }

    public static PollsAdapter.PollsAdapterListener getAdapterListener(final PollsCardView pollsCardView) {
        return pollsCardView.adapterListener;
    }

    public static JsonObject getPoll(final PollsCardView pollsCardView) {
        return pollsCardView.poll;
    }
}
