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

import app.core.main.features.polls.PollsAdapter;
import app.features.polls.listeners.PollsVoteClickListener;
import f.i.b.s;
import f.i.b.x;
import f.i.b.z;

import com.fenroza.app.R;

/**
 * One poll card. poll must be set before options are built; voting also relies on pollList,
 * position and the children of optionsLayout.
 */
public class PollsCardView extends LinearLayout {

    public Context context;
    public x poll;
    public TextView questionView;
    public TextView topicView;
    public TextView optionCountView;
    public ImageView questionImage;
    public ImageView overlayImage;
    public LinearLayout optionsLayout;
    public View opinionCountView;
    public PollsAdapter.PollsAdapterListener adapterListener;
    public int position;
    public s pollList;

    public PollsCardView(Context context) {

        super(context);
        this.context = context;
        final View poll_view = LayoutInflater.from(this.context).inflate(R.layout.cardview_polls_layout, this);

        questionView = (TextView) poll_view.findViewById(R.id.question);
        topicView = (TextView) poll_view.findViewById(R.id.questionTopic);
        optionCountView = (TextView) poll_view.findViewById(R.id.optionCount);
        questionImage = (ImageView) poll_view.findViewById(R.id.question_image);
        overlayImage = (ImageView) poll_view.findViewById(R.id.question_overlayimage);
        optionsLayout = (LinearLayout) poll_view.findViewById(R.id.opinions_layout);
        opinionCountView = poll_view.findViewById(R.id.opinion_count_view);
    }

    public class OptionView extends LinearLayout {

        public TextView optionText;
        // Whether to animate the progresss on the option indicator
        public boolean animate;

        public ProgressBar progressBar;
        public ImageView selectedRadio;
        public ImageView normalRadio;
        public x option;
        public LinearLayout optionLayout;

        /**
         * The outer card's poll must already be set, because updateProgress reads its totals and
         * vote state. The click target is tagged with the option id.
         */
        public OptionView(final Context context, final x option, final boolean animate) {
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
            String option_text = ((z) option.a.get("option")).h();
            optionText.setText(option_text);
            updateProgress();
            Long option_id = ((z) option.a.get("id")).q();
            optionLayout.setTag(option_id);
            optionLayout.setOnClickListener(new PollsVoteClickListener(this));
        }

        public final void updateProgress() {
            // Get progress
            int option_id = ((z) option.a.get("id")).d();
            Long votes = ((z) option.a.get("votes")).q();
            Long total_votes = ((z) poll.a.get("total_votes")).q();
            // Whole percent, truncated: 2 votes of 3 gives 66; zero total votes gives 0 instead of
            // dividing by zero.
            int progress = total_votes != 0 ? (int) ((votes * 100) / total_votes) : 0;

            boolean isVoted = ((z) poll.a.get("is_voted")).o();
            // 0 stands for no vote while is_voted is false.
            Long votedOption = 0L;
            if (isVoted) {
                votedOption = ((z) poll.a.get("voted_option")).q();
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
            // Bars show only once the user has voted; INVISIBLE keeps their space so the card
            // layout does not shift.
            if (isVoted) {
                progressBar.setVisibility(View.VISIBLE);
                if (animate) {
                    ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, progress);
                    // Duration in ms is twice the percent, at least 75: 66% animates over 132 ms,
                    // 10% over 75 ms.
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
     * Marks the poll as not voted with voted_option -1 and lowers total_votes by one; per-option
     * counts and the option views are left unchanged.
     */
    public static void clearVote(PollsCardView pollsCardView) {
        Long totalVotes = ((z) pollsCardView.poll.a.get("total_votes")).q();
        pollsCardView.poll.a("voted_option", pollsCardView.poll.a(Integer.valueOf(-1)));
        pollsCardView.poll.a("is_voted", pollsCardView.poll.a(Boolean.valueOf(false)));
        pollsCardView.poll.a("total_votes", pollsCardView.poll.a(Long.valueOf(totalVotes - 1)));
    }

    /**
     * Casts or moves the user's vote locally and redraws each option. Voting again for the current
     * option does nothing. A first vote raises the total (10 to 11); switching keeps the total,
     * taking one from the old option and adding one to the new (4 and 2 become 3 and 3).
     */
    public static void vote(PollsCardView pollsCardView, final int option_id) {

        Long totalVotes = ((z) pollsCardView.poll.a.get("total_votes")).q();
        boolean isVoted = ((z) pollsCardView.poll.a.get("is_voted")).o();
        Long lastVotedOption = 0L;

        if (isVoted) {
            lastVotedOption = ((z) pollsCardView.poll.a.get("voted_option")).q();
            if (lastVotedOption == option_id) {
                return;
            }
        } else {
            totalVotes = totalVotes + 1;
            pollsCardView.optionCountView.setText(totalVotes.toString());
        }
        pollsCardView.poll.a("voted_option", pollsCardView.poll.a(Integer.valueOf(option_id)));
        pollsCardView.poll.a("is_voted", pollsCardView.poll.a(Boolean.valueOf(true)));
        pollsCardView.poll.a("total_votes", pollsCardView.poll.a(totalVotes));
        s options = (s) pollsCardView.poll.a.get("options");
        for (int i = 0; i < options.size(); i++) {
            x optionNode = options.get(i).f();

            // Update option_node

            Long optionVotes = ((z) optionNode.a.get("votes")).q();
            Long optionId = ((z) optionNode.a.get("id")).q();
            if (optionId == lastVotedOption.intValue()) {
                // Never goes below zero.
                if (optionVotes > 0) {
                    optionVotes = optionVotes - 1;
                }
                // Stored as a String, as is the increment below.
                optionNode.a("votes", optionNode.a((Object) String.valueOf(optionVotes)));
            } else if (optionId == option_id) {
                optionNode.a("votes", optionNode.a((Object) String.valueOf(optionVotes + 1)));
            }
            options.a(i, optionNode);
            // Assumes the i-th child of optionsLayout is the OptionView for the i-th option, in
            // the same order.
            OptionView opinions = (OptionView) pollsCardView.optionsLayout.getChildAt(i);
            opinions.option = optionNode;
            // Set so the redraw animates the bar up from 0.
            opinions.animate = true;
            opinions.updateProgress();
        }
        pollsCardView.poll.a("options", options);
        // The updated poll is written back into pollList at this card's position, wrapped under a
        // "poll" key, so a rebound view shows the new counts.
        x item_node_new = new x();
        item_node_new.a("poll", pollsCardView.poll);
        pollsCardView.pollList.a(pollsCardView.position, item_node_new);

    }

    public static Context getContext(final PollsCardView pollsCardView) {
        return pollsCardView.context;
    }

    public static PollsAdapter.PollsAdapterListener getAdapterListener(final PollsCardView pollsCardView) {
        return pollsCardView.adapterListener;
    }

    public static x getPoll(final PollsCardView pollsCardView) {
        return pollsCardView.poll;
    }
}
