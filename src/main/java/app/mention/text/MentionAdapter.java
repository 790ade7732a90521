/*
 * Supplies a list of users to an AdapterView, building one row per user from the view_mention_item
 * layout. Count, item lookup and row content all read the list passed in, so they follow its
 * current state. getView recycles rows through a ViewHolder kept as each row's tag, then fills in
 * the first name, the avatar with its border and an online marker.
 */
package app.mention.text;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.session.UserPrefs;
import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;

import java.util.List;

public class MentionAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Held by reference; getCount and getView index straight into it, so positions must stay
     * within its size.
     */
    public List<User> users;

    public MentionAdapter(@NonNull Context context, @NonNull List<User> users) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.users = users;
        UserPrefs.getUserId();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so a user's id changes whenever the list above it
        // changes.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries the ViewHolder set as its tag when it was inflated, so
        // the lookups by view id are skipped.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.view_mention_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        User user = users.get(position);

        // set name and avatar
        holder.userName.setText(user.firstName);
        ImageLoader.loadUrl(context, user.profilePicture, holder.avatar);
        // The border width is whatever AppUtils.dpToPx returns for 2 with this context's
        // resources.
        int borderWidthInDp = AppUtils.dpToPx(context.getResources(), 2);
        holder.avatar.setBorderWidth(borderWidthInDp);

        // Both branches set visibility because a recycled row may still show the marker of the
        // user it held before; GONE also drops the marker's layout space.
        if (user.isOnline) {
            holder.onlineIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.onlineIndicator.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        public CircularImageView avatar;
        public ImageView onlineIndicator;
        public TextView userName;

        public ViewHolder(final View layout) {
            avatar = layout.findViewById(R.id.profile_image);
            onlineIndicator = layout.findViewById(R.id.online_indicator);
            userName = layout.findViewById(R.id.user_name);
        }
    }
}
