/*
 * Shows suggested communities in a RecyclerView, each row inflated from a layout and filled with
 * the community's image, name, follower count and a gradient in its accent color. The list field
 * starts null and is assigned from outside; until then the item count is zero, and whoever sets it
 * must notify the adapter. Tapping a row calls AppUtils.trackEvent with a fixed label and opens
 * the detail screen for that community's id.
 */
package app.communities.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.communities.CommunityDetailsActivity;

import app.dialog.AppUtils;
import app.image.ImageLoader;
import app.model2.Community;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SuggestedCommunitiesAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Callers assign this directly, and nothing here notifies the RecyclerView when it changes.
     */
    public List<Community> communities = null;

    public SuggestedCommunitiesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before data arrives.
        if(communities == null) {
            return 0;
        } else {
            return communities.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SuggestedCommunityViewHolder) holder).bind(context, communities.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the RecyclerView adds the row itself, while the parent's
        // layout params are still applied.
        return new SuggestedCommunityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_suggested_communities_viewholder, parent, false));
    }

    class SuggestedCommunityViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView gradientView;
        public ImageView imageView;
        public TextView membersCountView;

        public SuggestedCommunityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textview_name);
            membersCountView = itemView.findViewById(R.id.textview_members_count);
            gradientView = itemView.findViewById(R.id.imageview_gradient);
            imageView = itemView.findViewById(R.id.imageview_community_image);
        }

        public void bind(Context context, Community community) {
            ImageLoader.loadUrl(context, community.getImage(), imageView);

            nameView.setText(community.getName());

            // Locale.US fixes the grouping separator whatever the device locale, so 12345
            // followers show as "12,345".
            NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
            membersCountView.setText(format.format(community.getNumFollowing()));

            // Color.parseColor throws for an accent string it cannot parse, and the fallback then
            // paints a black gradient. If that also fails, the background is left as it was, which
            // on a recycled row is the previous community's gradient.
            try {
                applyGradient(gradientView, community.getAccentColor());
            } catch (Exception e) {
                try {
                    applyGradient(gradientView, "#000000");
                } catch (Exception ex) {
                    // Do nothing
                }
            }

            // The click listener is set again on every bind, so a recycled row opens the community
            // it now shows.
            bindCardClick(context, this.itemView, community);
        }

        public final void applyGradient(ImageView imageView, String hexColor) throws Exception {
            // The three stops are the color itself and the same color passed through
            // AppUtils.adjustAlpha with factors 0.66 and 0.0. With BOTTOM_TOP the first stop sits
            // at the bottom of the image.
            int[] colors = {
                Color.parseColor(hexColor),
                AppUtils.adjustAlpha(Color.parseColor(hexColor),0.66f),
                AppUtils.adjustAlpha(Color.parseColor(hexColor),0.0f)
            };

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);

            imageView.setBackground(gradientDrawable);
        }
    }

    /**
     * The listener captures this bind's community, so each click opens the id of the row that was
     * tapped.
     */
    public final void bindCardClick(Context context, View cardView, Community community) {
        cardView.setOnClickListener((v) -> {
                AppUtils.trackEvent("Clicked on a Suggested Community card");
                CommunityDetailsActivity.startWithId(context, String.valueOf(community.getId()));
        });
    }
}
