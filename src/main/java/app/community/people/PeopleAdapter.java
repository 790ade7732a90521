/*
 * Shows a row of users followed by one invite footer in a RecyclerView. The footer always sits at
 * position users.size(), and every earlier position is a user. onCreateViewHolder inflates a
 * layout for each view type. onBindViewHolder hands each user to UserViewHolder.bindUser, which
 * fills in the texts and avatar, sets the profile click, and styles the row by whether
 * selectedUsers contains that user. The footer binds nothing later: its share click listener is
 * attached once, when its holder is created.
 */
package app.community.people;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.dialog.AppUtils;
import app.image.ImageLoader;
import app.image.ShareHelper;
import app.session.UserPrefs;

import com.google.gson.JsonPrimitive;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter {
    /**
     * The two view-type codes only need to differ from each other, because getItemViewType and
     * onCreateViewHolder compare against them.
     */
    private static final int TYPE_ITEM = 576;
    private static final int TYPE_FOOTER = 575;
    /**
     * bindUser reads this on each bind through contains(), so membership follows User.equals. A
     * change shows only after the rows are rebound, for example with notifyDataSetChanged.
     */
    public final List<User> selectedUsers;
    public List<User> users = new ArrayList<>();

    /**
     * screenType is accepted but not stored. A null items list keeps the empty list, so only the
     * footer shows. selectedUsers is held by reference, and later changes to it appear on rebind.
     */
    public PeopleAdapter(List<User> items, List<User> selectedUsers, String screenType) {
        this.selectedUsers = selectedUsers;
        if (items != null)
            users = items;
    }

    // One extra position at the end holds the invite footer
    @Override
    public int getItemCount() {
        // With 3 users this returns 4: positions 0 to 2 are users and position 3 is the footer.
        return users == null ? 0 : users.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position is lastPos - 1, which equals users.size(). With 3 users, position 3
        // gives TYPE_FOOTER.
        int lastPos = users == null ? 0 : users.size() + 1;
        if (position == (lastPos - 1))
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int lastPos = users == null ? 0 : users.size() + 1;
        // This repeats the getItemViewType test and must stay in step with it, so that users.get
        // is never called for the footer position, which would be one past the end of the list.
        int viewType = position == (lastPos - 1) ? TYPE_FOOTER : TYPE_ITEM;
        if (viewType == TYPE_ITEM) {
            // Here position is below users.size(), so the index is valid.
            User currentItem = users.get(position);
            ((UserViewHolder) viewHolder).bindUser((UserViewHolder) viewHolder, currentItem);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The variable has the shared base type so that either holder subclass can be returned.
        PeopleViewHolder  viewHolder;
        if (viewType == TYPE_ITEM) {
            // attachToRoot is false because RecyclerView attaches item views itself. The parent is
            // still passed so the layout params resolve.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_horizontal_people, parent, false);
            viewHolder = new UserViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_horizontal_people_invite, parent, false);
            // Any view type other than TYPE_ITEM gets the invite layout.
            viewHolder = new InviteViewHolder(v, null);
        }
        return viewHolder;
    }

    /**
     * Common base for both holders. The placeholder argument is accepted and ignored.
     */
    class PeopleViewHolder extends RecyclerView.ViewHolder {
        public PeopleViewHolder(View itemView, FeedPlaceholder placeholder) {
            super(itemView);
        }
    }

    class UserViewHolder extends PeopleViewHolder {
        public final CircularImageView avatar;
        public final TextView nameText;
        public final TextView locationText;
        public final TextView designationText;
        public final LinearLayout infoContainer;

        /**
         * Each view is looked up once per holder, so rebinding a recycled holder costs no extra
         * lookups.
         */
        public UserViewHolder(View viewItem) {
            super(viewItem, null);
            avatar = viewItem.findViewById(R.id.circular_imageview_popular_glynkers_item);
            nameText = viewItem.findViewById(R.id.name_tv);
            locationText = viewItem.findViewById(R.id.location_tv);
            designationText = viewItem.findViewById(R.id.designation_tv);
            infoContainer = viewItem.findViewById(R.id.user_info_container);
        }

        /**
         * At the call site holderPeople is this same holder. Every field is set on each bind so
         * that a recycled row shows none of the previous user's values.
         */
        public void bindUser(UserViewHolder holderPeople, final User data) {
            final Context context = holderPeople.itemView.getContext();
            holderPeople.nameText.setText(data.firstName);


            String designation = null;
            // In a college community that has education data, the designation is the education
            // branch. Otherwise it is the workplace's work_designation, or null when that key is
            // absent.
            if (AppUtils.isCollegeCommunity() && data.education != null && !data.education.isJsonNull()) {
                designation = ((JsonPrimitive) data.education.get("branch")).getAsString();
            } else if (data.workplace != null && !data.workplace.isJsonNull()) {
                designation = data.workplace.has("work_designation") ? ((JsonPrimitive) data.workplace.get("work_designation")).getAsString() : null;
            }

            // A null designation leaves the text empty, which clears text left over from a
            // recycled row.
            holderPeople.designationText.setText(designation);

            String location = null;
            // The order of precedence is: apartment gives "flat, tower"; college with education
            // data gives "Batch " plus the year of admission; otherwise area if it is non-empty;
            // otherwise location.
            if (AppUtils.isApartmentCommunity()) {
                location = data.apartmentFlatNumber + ", " + data.apartmentTower;
            } else if (AppUtils.isCollegeCommunity() && data.education != null && !data.education.isJsonNull()) {
                location = MessageFormat.format("Batch {0}", ((JsonPrimitive) data.education.get("year_of_admission")).getAsString());
            } else if (!TextUtils.isEmpty(data.area))
                location = data.area;
            else
                location = data.location;

            // Last fallback: "M" for gender "male" and "F" for any other value, then the age
            // unless it is "0". Male aged "25" gives "M25"; female aged "0" gives "F".
            if (TextUtils.isEmpty(location)) {
                location = new StringBuilder(data.gender.equals("male") ? "M" : "F").append(data.age.equals("0") ? "" : data.age).toString();
            }
            holderPeople.locationText.setText(location);
            ImageLoader.loadUrl(context, data.profilePicture, holderPeople.avatar);
            // The same listener serves the avatar and the whole row. The current user goes to
            // their account tab, and anyone else goes to the profile screen for their id.
            final View.OnClickListener profileClickListener = view -> {
                AppUtils.logEvent("ProfileClick_KnowYourCommunity");
                if (UserPrefs.isCurrentUser(data.id)) {
                    UserAccountTabScreen.openTab(view.getContext());
                } else {
                    UserProfileActivity.start(view.getContext(), data.id);
                }
            };
            holderPeople.avatar.setOnClickListener(profileClickListener);
            holderPeople.avatar.setBorderWidth(0);

            holderPeople.itemView.setOnClickListener(profileClickListener);

            final int textColorPrimary = ContextCompat.getColor(context, R.color.textColorPrimary);

            // Selection is read from the enclosing adapter's shared list.
            final boolean isSelected = holderPeople.getOuter().selectedUsers.contains(data);

            // Selected rows get the blue gradient and white text on all three labels. Both
            // branches set every value, so recycled rows never keep the other state.
            holderPeople.infoContainer.setBackgroundResource(isSelected ? R.drawable.blue_gradient : R.drawable.bg_eaeaea_border);
            holderPeople.nameText.setTextColor(isSelected ? Color.WHITE : textColorPrimary);
            holderPeople.designationText.setTextColor(isSelected ? Color.WHITE : textColorPrimary);
            holderPeople.locationText.setTextColor(isSelected ? Color.WHITE : textColorPrimary);
        }

        private PeopleAdapter getOuter() {
            return PeopleAdapter.this;
        }
    }

    /**
     * The share listener is set once, in the constructor, because the footer has no per-position
     * data to bind.
     */
    private class InviteViewHolder extends PeopleViewHolder {
        public InviteViewHolder(View itemView, FeedPlaceholder placeholder) {
            super(itemView, null);
            itemView.setOnClickListener(ShareHelper.createShareClickListener(itemView.getContext(), "Invite on Know Your Community", "Invite on Know Your Community"));
        }
    }
}
