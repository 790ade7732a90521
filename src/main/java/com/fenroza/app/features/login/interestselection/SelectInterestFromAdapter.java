/*
 * Shows interest cards in a RecyclerView and toggles each card's following state when it is
 * tapped. The holder's click handler asks the shared SelectionListener to accept an unfollowed
 * interest. On success it marks the interest following and requests a payload rebind; otherwise it
 * plays the click animation instead. Tapping a followed card reports it to the listener and
 * unmarks it. Every bind goes through bindItem, which loads the image only when there are no
 * payloads and always redraws the selection icon, background and name.
 */
package com.fenroza.app.features.login.interestselection;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.PeopleToMeet;

import app.image.ImageLoader;

import java.util.Collections;
import java.util.List;

public class SelectInterestFromAdapter extends RecyclerView.Adapter {

    private static final String TAG = SelectInterestFromAdapter.class.getSimpleName();
    private final Context context;
    private final PreferenceSelectionActivity.SelectionListener selectionListener;
    /**
     * Starts as an immutable empty list and is public so callers can replace it. Nothing in this
     * adapter sends a change notification when the list is replaced.
     */
    public List<PeopleToMeet> interests;

    public SelectInterestFromAdapter(Context context, PreferenceSelectionActivity.SelectionListener selectionListener) {
        this.context = context;
        this.selectionListener = selectionListener;
        interests = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This is a full bind: the empty payload list sends bindItem down its image-loading
        // branch.
        bindItem((ViewHolder) holder, position, Collections.emptyList());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_interest_list, parent, false);
        return new ViewHolder(v);
    }

    private void bindItem(ViewHolder holder, int position, List<Object> payloads) {
        PeopleToMeet interest = interests.get(position);
        if (payloads.isEmpty()) {
            ImageLoader.loadUrl(holder.itemView.getContext(), interest.getImage(), holder.imgInterest);
            holder.bindInterest(interest);
        }
        else {
            holder.bindInterest(interest);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The full bind runs first, so the image is loaded even for payload updates. The second
        // bind with the payloads then redraws only the selection state.
        onBindViewHolder(holder, position);
        bindItem((ViewHolder) holder, position, payloads);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.interest_image)
        ImageView imgInterest;

        @BindView(R.id.interest_text)
        TextView tvInterestName;

        @BindView(R.id.img_selected_card)
        ImageView selectionIcon;

        ViewHolder(final View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The whole card is the click target, and the holder handles its own clicks.
            v.setOnClickListener(this);
        }

        void bindInterest(PeopleToMeet interest) {
            Resources resources = itemView.getContext().getResources();
            if (interest.isFollowing()) {
                selectionIcon.setVisibility(View.VISIBLE);
                tvInterestName.setBackground(resources.getDrawable(R.drawable.bg_selected_people_to_meet));
            }
            else {
                selectionIcon.setVisibility(View.INVISIBLE);
                tvInterestName.setBackground(resources.getDrawable(R.drawable.gradient_interest_unselected));
            }
            tvInterestName.setText(interest.getName());
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns a negative value (NO_POSITION) when the holder is no
            // longer tied to an adapter item, so the tap is ignored.
            if (position < 0) {
                return;
            }
            PeopleToMeet interest = interests.get(position);
            if (!interest.isFollowing()) {
                // The listener decides whether the interest can be added. A false result leaves
                // the item unfollowed and only animates the card.
                boolean addSuccess = selectionListener.onInterestAdd(interest);
                boolean cardAnimation = true;
                if (addSuccess) {
                    cardAnimation = false;
                }

                if (cardAnimation) {
                    AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.recycler_item_click_animation);
                    // REVERSE makes each repeat play the animation back toward its start.
                    animation.setRepeatMode(Animation.REVERSE);
                    itemView.startAnimation(animation);
                }
                else {
                    interest.setFollowing(true);
                    // The true payload routes the rebind through bindItem's payload branch, so
                    // only the selection icon, background and name are updated.
                    SelectInterestFromAdapter.this.notifyItemChanged(position, true);
                }
            }
            else {
                // The unfollow is reported to the listener with byte code 101 before the local
                // state is cleared.
                selectionListener.onInterestAction(interest, (byte) 101);
                interest.setFollowing(false);
                SelectInterestFromAdapter.this.notifyItemChanged(position, false);
            }
        }
    }

}
