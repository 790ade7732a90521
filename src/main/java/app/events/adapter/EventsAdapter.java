/*
 * Turns a JsonArray of event feed items into ListView rows, picking the row kind from each item's
 * "type" string. The kinds are a partner link, a native or external event card, a
 * no-external-events card, an end-of-list invite card, or an empty fallback view. getItemViewType
 * and getView must agree on these types so that a recycled convertView is of the kind being bound.
 * The event card reads many nested fields and throws if any is missing. Subclasses supply
 * onActionClick, which the end-of-list card's action button calls.
 */
package app.events.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenroza.app.R;
import com.fenroza.app.common.viewholder.InviteCardView;

import app.dialog.AppUtils;
import app.events.album.views.EventCardView;
import app.events.album.views.EventPartnerView;
import app.image.ImageLoader;
import app.model.InviteAudience;

import util.text.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public abstract class EventsAdapter extends BaseAdapter {
    public Context context;
    /**
     * The page callbacks append to this array directly and then call notifyDataSetChanged.
     */
    public JsonArray items;
    /**
     * This is passed to EventCardView's constructor, so a change affects only cards created
     * afterwards.
     */
    public boolean hasActions = false;

    public EventsAdapter(Context context, JsonArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // The five types match getItemViewType's return values 0–4, and ListView requires each
        // type to be below this count.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        JsonObject jsonObject = (JsonObject) items.get(position);

        // A missing "type" key throws here rather than reaching the fallback branch.
        String type = ((JsonPrimitive) jsonObject.get("type")).getAsString();

        if ("EVENT_PARTNER".equals(type)) {
            return 0;
        } else if("NATIVE_EVENT".equals(type)) {
            return 1;
        } else if("EXTERNAL_EVENT".equals(type)) {
            return 2;
        } else if("EXTERNAL_NO_EVENT".equals(type)) {
            return 3;
        } else if("EVENTS_END".equals(type)) {
            return 4;
        } else {
            // Unknown types share type 3 with EXTERNAL_NO_EVENT. Neither branch reuses
            // convertView, so sharing the slot causes no cast mismatch.
            return 3;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JsonObject jsonObject = (JsonObject) items.get(position);

        String type = ((JsonPrimitive) jsonObject.get("type")).getAsString();

        if(type != null) {
            if ("EVENT_PARTNER".equals(type)) {
                EventPartnerView eventView;
                if(convertView != null) {
                    // The cast relies on ListView recycling only views of the same item type, here
                    // type 0.
                    eventView = (EventPartnerView) convertView;
                } else {
                    eventView = new EventPartnerView(context);
                }
                eventView.partnerData = jsonObject;
                // "name" and "button_image" must both be present strings.
                String name = ((JsonPrimitive) jsonObject.get("name")).getAsString();
                String buttonImage = ((JsonPrimitive) jsonObject.get("button_image")).getAsString();
                eventView.linkTitle.setText(name);
                ImageLoader.loadUrl(eventView.getContext(), buttonImage, eventView.linkImage);
                return eventView;
            } else if("NATIVE_EVENT".equals(type) || "EXTERNAL_EVENT".equals(type)) {
                EventCardView eventView;
                if (convertView != null) {
                    eventView = (EventCardView) convertView;
                } else {
                    // A reused card keeps the hasActions value it was built with.
                    eventView = new EventCardView(context, hasActions);
                }

                eventView.eventData = jsonObject;
                String title = ((JsonPrimitive) jsonObject.get("title")).getAsString();
                String attending = ((JsonPrimitive) jsonObject.get("attending")).getAsString();
                eventView.titleView.setText(title);
                eventView.attendeesCountView.setText(attending);

                // "topic" is a nested object giving both the label text and a hex color without
                // its leading '#'.
                JsonObject topicJson = (JsonObject) eventView.eventData.get("topic");
                String topic = ((JsonPrimitive) topicJson.get("topic")).getAsString();
                String image = ((JsonPrimitive) eventView.eventData.get("image")).getAsString();
                String colorCode = ((JsonPrimitive) topicJson.get("color_code")).getAsString();
                // Both optional sections are hidden first, so a recycled card bound by the other
                // branch below does not keep its old visibility.
                eventView.interestLabel.setVisibility(View.GONE);
                eventView.themeLayout.setVisibility(View.GONE);
                String privacyText = "";
                // A non-empty image shows the themed header, with the topic as a colored badge
                // over a white metadata area. Otherwise the topic appears as colored text on a
                // light grey area. A colorCode of "ff9500" becomes "#ff9500".
                if (image != null && !"".equals(image)) {
                    eventView.interestCountLabel.setText(topic);
                    eventView.interestCountLabel.setBackground(new ColorDrawable(Color.parseColor("#" + colorCode)));
                    ImageLoader.loadUrl(eventView.getContext(), image, eventView.imageView);
                    eventView.themeLayout.setVisibility(View.VISIBLE);
                    eventView.metadataLayout.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
                } else {
                    eventView.interestLabel.setText(topic);
                    eventView.interestLabel.setTextColor(Color.parseColor("#" + colorCode));
                    eventView.interestLabel.setVisibility(View.VISIBLE);
                    eventView.metadataLayout.setBackground(new ColorDrawable(Color.parseColor("#f1f1f1")));
                }

                JsonObject createdBy = (JsonObject) eventView.eventData.get("created_by");
                String firstName = ((JsonPrimitive) createdBy.get("first_name")).getAsString();
                String profilePicture = ((JsonPrimitive) createdBy.get("profile_picture")).getAsString();
                String fullName = StringUtils.builderOf(firstName, " ").append(((JsonPrimitive) createdBy.get("last_name")).getAsString()).toString();
                // The match value is a fraction scaled and truncated: 0.873 × 100 = 87.3, cut to
                // 87, which gives "87% " followed by the similar_to_you string.
                String similarity = (int) (Float.valueOf(((JsonPrimitive) eventView.eventData.get("percentage_match_in_topic")).getAsFloat()) * 100.0F) + "% "
                        + eventView.context.getString(R.string.similar_to_you);
                eventView.hostNameView.setText(fullName);
                eventView.hostMatchView.setText(similarity);
                ImageLoader.loadUrl(eventView.getContext(), profilePicture, eventView.hostPicView);

                String location = ((JsonPrimitive) eventView.eventData.get("location")).getAsString();
                // Locations over 32 characters keep the first 32 plus "...", and line breaks
                // become spaces after the cut. A 40-character address therefore shows 32
                // characters and "...".
                String shortLocation = (location.length() > 32 ? location.substring(0, 32) + "..." : location).replace("\n", " ")
                        .replace("\r", " ");
                if (((JsonPrimitive) eventView.eventData.get("is_online")).getAsBoolean()) {
                    eventView.locationIcon.setImageResource(R.drawable.event_detail_online_icon);
                    // Online events replace the location text with the online_event string.
                    shortLocation = eventView.context.getString(R.string.online_event);
                } else {
                    eventView.locationIcon.setImageResource(R.drawable.event_detail_location_icon);
                }
                // The distance is appended only for "ALL" privacy, including online events. A
                // distance of 2.5 gives "Main St (2.5 Km)", and Float formatting shows 2 as "2.0".
                String locationText = "ALL".equals(((JsonPrimitive) eventView.eventData.get("privacy")).getAsString())
                        ? shortLocation + " (" + Float.valueOf(((JsonPrimitive) eventView.eventData.get("distance")).getAsFloat()) + " Km)" : shortLocation;
                eventView.locationView.setText(locationText);

                String startTime = ((JsonPrimitive) eventView.eventData.get("start_time")).getAsString();
                String status = AppUtils.getEventStatus(startTime, ((JsonPrimitive) eventView.eventData.get("end_time")).getAsString());
                String timeText;
                // Only an exact "Ended" status switches to red text and ended-time formatting.
                // dateView shows the status word itself, while timeView shows the formatted time.
                if ("Ended".equals(status)) {
                    timeText = AppUtils.formatEndedEventTime(startTime);
                    eventView.dateView.setTextColor(Color.parseColor("#ff2d55"));
                } else {
                    eventView.dateView.setTextColor(Color.parseColor("#4a434e"));
                    timeText = AppUtils.formatUpcomingEventTime(startTime);
                }
                eventView.dateView.setText(status);
                eventView.timeView.setText(timeText);

                String privacy = ((JsonPrimitive) eventView.eventData.get("privacy")).getAsString();
                // Privacy values other than these three leave privacyText empty, which clears
                // typeView.
                if (InviteAudience.ALL.equals(privacy)) {
                    privacyText = eventView.getResources().getString(R.string.event_privacy_open_to_all);
                } else if (InviteAudience.INVITE.equals(privacy)) {
                    privacyText = eventView.getResources().getString(R.string.event_privacy_invite_only);
                } else if (InviteAudience.COLLEGE_STUDENT.equals(privacy)) {
                    privacyText = eventView.getResources().getString(R.string.event_privacy_college_only);
                }
                eventView.typeView.setText(privacyText);

                // For expanded cards the label is chosen in order: the creator sees CREATED, then
                // an exact "Expired" status gives ATTENDED, and anything else gives GOING.
                // currentUserId must be non-null for the first check.
                if (eventView.expanded) {
                    String creatorId = ((JsonPrimitive) ((JsonObject) eventView.eventData.get("created_by")).get("id")).getAsString();
                    String statusLabel;
                    if (eventView.currentUserId.equals(creatorId)) {
                        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#f3f3f3"));
                        eventView.actionLayout.setBackground(drawable);
                        eventView.actionView.setTextColor(Color.parseColor("#888888"));
                        statusLabel = "CREATED";
                    } else if ("Expired".equals(AppUtils.getEventStatus(((JsonPrimitive) eventView.eventData.get("start_time")).getAsString(),
                            ((JsonPrimitive) eventView.eventData.get("end_time")).getAsString()))) {
                        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#f3f3f3"));
                        eventView.actionLayout.setBackground(drawable);
                        eventView.actionView.setTextColor(Color.parseColor("#888888"));
                        statusLabel = "ATTENDED";
                    } else {
                        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#b2ce5b"));
                        eventView.actionLayout.setBackground(drawable);
                        eventView.actionView.setTextColor(Color.parseColor("#ffffff"));
                        statusLabel = "GOING";
                    }
                    eventView.actionLayout.setVisibility(View.VISIBLE);
                    eventView.actionView.setText(statusLabel);
                } else {
                    // Collapsed cards hide the action row, so a recycled expanded card does not
                    // keep its label.
                    eventView.actionLayout.setVisibility(View.GONE);
                }
                return eventView;
            } else if ("EXTERNAL_NO_EVENT".equals(type)) {
                // This view is inflated fresh with no parent on each call, so convertView is never
                // reused for this kind.
                View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.cardview_no_external_events, null);

                return view;
            } else if("EVENTS_END".equals(type)) {
                InviteCardView inviteCardView = new InviteCardView(context);
                inviteCardView.setDescriptionText(R.string.share_activity_message);
                inviteCardView.setHeaderText(R.string.planning_something_fun);
                inviteCardView.setActionText(R.string.create_an_activity);
                // The listener holds this adapter, so the button ends up in the subclass's
                // onActionClick.
                inviteCardView.setActionClickListener(new EventActionClickListener(this));
                inviteCardView.setColorScheme(InviteCardView.ColorScheme.GRAY);
                inviteCardView.hideFooterHack();

                return inviteCardView;
            }
        }

        // This is reached for any type not handled above, and a fresh empty view is inflated each
        // time.
        LayoutInflater vi = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = vi.inflate(R.layout.view_all_empty, null);
        return v;
    }

    public abstract void onActionClick();
}
