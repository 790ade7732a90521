/*
 * List adapter for a meetup chat room. Messages come in from server JSON arrays, parsed by
 * parseMessage in prependMessages and appendMessages, or from Firebase maps through
 * addMessageFromMap, and are kept in order in messages. getView picks a row by view type: the
 * logged user's own messages, other users' messages, or system messages, reusing convertView only
 * when it is the matching class. Day headers and per-row timestamps come from comparing each
 * message's time with its neighbours. getCount adds pendingMessages to messages, but getView,
 * getItem and getMessage index messages only.
 */
package app.meetups.listeners;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.User;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.comments.card.UserSelectListener;
import app.meetups.chat.items.MeetupChatItemLtoR;
import app.meetups.chat.items.MeetupChatItemRtoL;
import app.meetups.chat.items.MeetupSystemMessageHolder;
import app.model2.FirebaseChatMessage;
import app.session.UserPrefs;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/***
 * A chat room adapter.
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * Told about each sender when a message is added from a map; it may be null.
     */
    public final UserSelectListener listener;
    /**
     * Converts mention lists in both parse paths, and created_by objects in parseMessage.
     */
    public final Gson gson;

    /**
     * resetMessages and prependMessages replace this list rather than clearing it, so anything
     * holding the earlier reference keeps the old list.
     */
    public ArrayList<FirebaseChatMessage> messages;
    /**
     * Counted by getCount and emptied by flushPendingMessages.
     */
    public final ArrayList<FirebaseChatMessage> pendingMessages;
    public Context context;

    public MessageAdapter(Context context, UserSelectListener listener) {

        this.context = context;
        this.listener = listener;
        gson = new GsonBuilder().create();
        messages = new ArrayList<FirebaseChatMessage>();
        pendingMessages = new ArrayList<>();

    }

    /***
     * Convert the json into FirebaseChatMessage model object
     * @param messageJson
     * @return FirebaseChatMessage
     */
    public final FirebaseChatMessage parseMessage(JsonObject messageJson){
        // The id, text, timestamp and created_by keys are required, and inside created_by so are
        // id, first_name, last_name and profile_picture. If one is missing, get returns null and
        // the getAsString call throws.
        String id = ((JsonPrimitive) messageJson.get("id")).getAsString();
        JsonObject userJson = (JsonObject) messageJson.get("created_by");

        String message = ((JsonPrimitive) messageJson.get("text")).getAsString();
        String timeStamp = ((JsonPrimitive) messageJson.get("timestamp")).getAsString();
        String userId = ((JsonPrimitive) userJson.get("id")).getAsString();
        String firstName = ((JsonPrimitive) userJson.get("first_name")).getAsString().trim();
        String lastName = ((JsonPrimitive) userJson.get("last_name")).getAsString().trim();
        String userPic = ((JsonPrimitive) userJson.get("profile_picture")).getAsString();
        // When absent, type and system_message_type default to an empty string.
        String type = messageJson.has("type")? ((JsonPrimitive) messageJson.get("type")).getAsString():"";
        String systemMessageType = messageJson.has("system_message_type")? ((JsonPrimitive) messageJson.get("system_message_type")).getAsString():"";
        String imageUrl = null;
        String imageId = null;
        // The image id and URL stay null unless an image object is present and is not JSON null.
        if(messageJson.has("image") && !messageJson.get("image").isJsonNull()){
            JsonObject imageJson = (JsonObject) messageJson.get("image");
            imageId = imageJson.get("id").getAsString();
            imageUrl = imageJson.get("image").getAsString();
        }

        JsonArray mentionsJson = (JsonArray) messageJson.get("user_mentions");
        // The mention list type comes from an ExploreMeetupListRequest built with this adapter.
        // Gson maps the raw user_mentions array to it.
        Type type_token = new ExploreMeetupListRequest(this).getType();
        User user = gson.fromJson((JsonObject) messageJson.get("created_by"), User.class);
        List mentionList = (List) gson.fromJson(mentionsJson, type_token);

        final FirebaseChatMessage chatMessage = new FirebaseChatMessage();
        chatMessage.setId(id);
        chatMessage.setUserId(userId);
        // Both parts are trimmed, so "Ann " and " Lee" give "Ann Lee". addMessageFromMap does not
        // trim.
        chatMessage.setName(firstName + " " + lastName);
        chatMessage.setUserPic(userPic);
        chatMessage.setMessage(message);
        chatMessage.setTimestampStr(timeStamp);
        chatMessage.setType(type);
        chatMessage.setImageUrl(imageUrl);
        chatMessage.setImageId(imageId);
        chatMessage.setMentions(mentionList);
        chatMessage.setUser(user);
        chatMessage.setSystemMessageType(systemMessageType);
        // A missing is_system_generated key makes the message an ordinary one.
        chatMessage.setIsSystemMessage(messageJson.has("is_system_generated") && ((JsonPrimitive) messageJson.get("is_system_generated")).getAsBoolean());
        return chatMessage;
    }

    /***
     * Return the view type: 900 if message is by logged in user, 950 if message
     * is by other user or 2 if message is a system message
     */
    public int getMessageViewType(final FirebaseChatMessage message) {
        // The system flag is checked before the sender, so a system message from the logged user
        // still gets type 2.
        if (message.isSystemMessage)
            return 2;
        boolean currentUser = UserPrefs.isCurrentUser(message.getUserId());
        return currentUser ? 900 : 950;
    }

    /***
     * Remove all messages from the adapter
     */
    public void resetMessages() {
        // Assigns a new empty list instead of clearing the old one; pendingMessages is left as it
        // is.
        messages = new ArrayList<FirebaseChatMessage>();
        notifyDataSetChanged();
    }

    /***
     * Count of real and pending messages
     * @return Count of real and pending messages
     */
    @Override
    public int getCount() {
        // For example, 10 loaded messages and 2 pending give 12.
        return messages.size() + pendingMessages.size();
    }

    /**
     * Reads messages only, so a position at or past messages.size() throws
     * IndexOutOfBoundsException.
     */
    public FirebaseChatMessage getMessage(int position) {
      return messages.get(position);
    }

    /***
     * Builds the row for a system message, a message of the logged in user or a message of another user
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout layout = null;
        FirebaseChatMessage m = messages.get(position);
        // Position 0 has no previous message, so prevTimeStamp stays empty and the first row never
        // gets a day header.
        FirebaseChatMessage prevMessage = (position == 0) ? null : getMessage(position - 1);
        FirebaseChatMessage nextMessage = (position == getCount() - 1) ? null : getMessage(position + 1);

        String thisTimeStamp = m.getTimestampStr();
        String prevTimeStamp = "";
        if (position > 0) {
            prevTimeStamp = prevMessage.getTimestampStr();
        }
        String nextTimeStamp = "";
        if (nextMessage != null) {
            nextTimeStamp = nextMessage.getTimestampStr();
        }
        String dateString = null;
        // The header is kept only when the previous message falls on another calendar day in the
        // default time zone. For example, 23:50 followed by 00:10 the next day shows a header,
        // while two times on the same day give null.
        if (prevTimeStamp != null && prevTimeStamp.length() != 0) {
            long time = AppUtils.parseDate(thisTimeStamp).getTime();
            long prevTime = AppUtils.parseDate(prevTimeStamp).getTime();

            SimpleDateFormat df = new SimpleDateFormat("EEE, MMM dd, yyyy");
            // The header text is formatted in the default time zone, as the day check below uses it.
            df.setTimeZone(TimeZone.getDefault());
            dateString = df.format(time);

            Calendar messageCal = Calendar.getInstance();
            Calendar prevCal = Calendar.getInstance();
            messageCal.setTimeInMillis(time);
            prevCal.setTimeInMillis(prevTime);
            // The year is compared first because DAY_OF_YEAR repeats each year: day 5 of two
            // different years still counts as a new day.
            if (messageCal.get(Calendar.YEAR) == prevCal.get(Calendar.YEAR)) {
                if (messageCal.get(Calendar.DAY_OF_YEAR) == prevCal.get(Calendar.DAY_OF_YEAR)) {
                    dateString = null;
                }
            }
        }
        // The timestamp is hidden when the next message has the same view type, is not a system
        // message, comes from the same sender and is less than 900000 ms (15 minutes) later. For
        // example, 10:00 then 10:14 hides it on the 10:00 row, but 10:00 then 10:15 shows it.
        boolean showTimeStampFlag = true;

        if (nextTimeStamp != null && nextTimeStamp.length() != 0) {
            long time = AppUtils.parseDate(thisTimeStamp).getTime();
            long nexTimeStampLong = AppUtils.parseDate(nextTimeStamp).getTime();
            if (nextMessage != null) {
                int prevViewType = getMessageViewType(m);
                int nextViewType = getMessageViewType(nextMessage);
                if (prevViewType == nextViewType && nextViewType != 2 && m.getUserId().equals(nextMessage.getUserId()) && ((nexTimeStampLong - time) < (15 * 60 * 1000))) {
                    showTimeStampFlag = false;
                }
            }
        }
        final int messageType = getMessageViewType(m);
        // Own messages reuse convertView only if it is an RtoL item, otherwise a new one is made;
        // bind receives the neighbour and header data worked out above.
        if(messageType == 900){
            if (convertView != null && convertView instanceof MeetupChatItemRtoL){
                layout = (MeetupChatItemRtoL) convertView;
            } else {
                layout = new MeetupChatItemRtoL(context);
            }
            ((MeetupChatItemRtoL) layout).bind(m, prevMessage, dateString, showTimeStampFlag);
        } else if(messageType == 950){
            // Rows from other users reuse convertView only if it is an LtoR item, otherwise a new
            // one is made.
            if (convertView != null && convertView instanceof MeetupChatItemLtoR){
                layout = (MeetupChatItemLtoR) convertView;
            } else {
                layout = new MeetupChatItemLtoR(context);
            }
            ((MeetupChatItemLtoR)layout).message = messages.get(position);

            ((MeetupChatItemLtoR)layout).profileImageView.setVisibility(View.GONE);
            // New params are built on every call and set on the root layout below, so margins from
            // an earlier binding of a reused row are replaced.
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            boolean sameUser = false;
            ImageView bubbleImage = (ImageView) layout.findViewById(R.id.iv_bg_bubble);
            // A message from the same sender within 15 min of the previous one gets a plain
            // rounded bubble, a 120 px right margin, a 3dp top gap and a hidden name. Every other
            // case goes through bindMessage.
            if(prevMessage != null){
                if(prevMessage.isSystemMessage){
                    ((MeetupChatItemLtoR)layout).bindMessage(prevMessage, bubbleImage, rlp);
                } else if (((MeetupChatItemLtoR) layout).message.getUserId().equals(prevMessage.getUserId())){
                    // The gap from the previous message is compared with 900000 ms, which is 15
                    // minutes.
                    long gapMillis = AppUtils.getTimeDifference(((MeetupChatItemLtoR) layout).message.getTimestampStr(), prevMessage.getTimestampStr());
                    if(gapMillis < (15 * 60 * 1000)){
                        sameUser = true;
                        bubbleImage.setBackgroundResource(R.drawable.rounded_corner_8dp_bg_white);
                        // Only the right margin changes, to 120 raw pixels rather than dp; the
                        // left margin keeps its current value.
                        rlp.setMargins(rlp.leftMargin, 0, 120,0);
                        ((ViewGroup.MarginLayoutParams) ((MeetupChatItemLtoR) layout).bubbleLayout.getLayoutParams()).topMargin = AppUtils.dpToPx(layout.getResources(), 3);
                        ((MeetupChatItemLtoR) layout).messageContainer.setPadding(AppUtils.dpToPixels(layout.getContext(), 10),0,0,0);
                    }else {
                        ((MeetupChatItemLtoR)layout).bindMessage(prevMessage, bubbleImage, rlp);
                    }
                }else {
                    ((MeetupChatItemLtoR)layout).bindMessage(prevMessage, bubbleImage, rlp);
                }
            } else {
                ((MeetupChatItemLtoR)layout).bindMessage(prevMessage, bubbleImage, rlp);
            }
            ((MeetupChatItemLtoR)layout).rootLayout.setLayoutParams(rlp);

            ((MeetupChatItemLtoR)layout).bubbleLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((MeetupChatItemLtoR)layout).bubbleLayout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;

            // Uses the flag from the next-message check above.
            if (showTimeStampFlag) {
                // Show timestamp
                String timeStamp = AppUtils.formatTime(AppUtils.parseDate(((MeetupChatItemLtoR) layout).message.getTimestampStr()));
                ((MeetupChatItemLtoR) layout).messageTimestampView.setText(timeStamp);
                ((MeetupChatItemLtoR) layout).messageTimestampView.setVisibility(View.VISIBLE);
            } else {
                // Hide timestamp
                ((MeetupChatItemLtoR) layout).messageTimestampView.setVisibility(View.GONE);
            }
            ((MeetupChatItemLtoR) layout).messageContainer.setVisibility(View.GONE);

            // User text is encoded first so it shows as text after fromHtml. The URL is encoded
            // the same way so replace() finds it in the encoded string; for example, & becomes
            // &amp; in both.
            String message = TextUtils.htmlEncode(((MeetupChatItemLtoR) layout).message.getMessage());
            // Format hyperlink correctly for html view
            if (AppUtils.containsUrl((((MeetupChatItemLtoR) layout).message.getMessage()))) {
                String hyperLink = TextUtils.htmlEncode(AppUtils.extractUrl((((MeetupChatItemLtoR) layout).message.getMessage())));
                // Only the one URL that extractUrl returns is linked, and replace wraps every
                // place that encoded URL appears.
                message = message.replace(hyperLink, "<a href=\"" + hyperLink + "\">" + hyperLink + "</a>");
            }
            // Three-space runs are replaced before two-space ones. "a   b" becomes "a&#160;b"; the
            // reverse order would give "a&#160; b".
            message = message.replace("\n", "<br/>").replace("   ", "&#160;").replace("  ", "&#160;");

            ((MeetupChatItemLtoR) layout).messageContainer.setVisibility(View.VISIBLE);

            ((MeetupChatItemLtoR) layout).userNameView.setText(((MeetupChatItemLtoR) layout).message.getName());
            ((MeetupChatItemLtoR) layout).userNameView.setVisibility(sameUser == true? View.GONE: View.VISIBLE);

            SpannableString messageText = new SpannableString(AppUtils.fromHtml(message));
            AppUtils.setMessageText(layout.getContext(), ((MeetupChatItemLtoR) layout).messageTextView, messageText);
            ((MeetupChatItemLtoR) layout).messageTextView.requestLayout();
            ((MeetupChatItemLtoR) layout).messageTextView.invalidate();

            // A null dateString hides the header, so the first row and rows on the same day as the
            // previous one have none.
            if (dateString != null) {
                ((MeetupChatItemLtoR) layout).topTimeStampLayout.setVisibility(View.VISIBLE);
                ((MeetupChatItemLtoR) layout).dayTimeStampView.setText(dateString);
            } else {
                ((MeetupChatItemLtoR) layout).topTimeStampLayout.setVisibility(View.GONE);
            }

            // The preview layout is hidden on every other-user row.
            layout.findViewById(R.id.chat_preview_layout).setVisibility(View.GONE);
        } else if(messageType == 2){
            // System rows reuse convertView only if it is a MeetupSystemMessageHolder.
            if (convertView != null && convertView instanceof MeetupSystemMessageHolder){
                layout = (MeetupSystemMessageHolder) convertView;
            } else {
                layout = new MeetupSystemMessageHolder(context);
            }
            ((MeetupSystemMessageHolder)layout).message = messages.get(position);
            ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) ((MeetupSystemMessageHolder)layout).rootLayout.getLayoutParams();
            rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // Only a 12dp top margin is set; the left, right and bottom margins are 0.
            rlp.setMargins(AppUtils.dpToPx(layout.getResources(), 0), AppUtils.dpToPx(layout.getResources(), 12), AppUtils.dpToPx(layout.getResources(), 0), AppUtils.dpToPx(layout.getResources(), 0));
            ((MeetupSystemMessageHolder)layout).rootLayout.setLayoutParams(rlp);

            String message = ((MeetupSystemMessageHolder)layout).message.getMessage();
            // For the logged user's own system events, fixed English sentences replace the server
            // text for the four known types. Any other type keeps the server text.
            if(UserPrefs.isCurrentUser(((MeetupSystemMessageHolder)layout).message.getUserId())){
                if(m.getSystemMessageType().equals("USER_JOINED")){
                    message = "You joined this activity.";
                } else if(m.getSystemMessageType().equals("USER_LEFT")){
                    message = "You left this activity.";
                } else if(m.getSystemMessageType().equals("USER_EDITED")){
                    message = "You edited this activity.";
                } else if(m.getSystemMessageType().equals("USER_CREATED")){
                    message = "You created this activity.";
                }
            } else {
                if(m.getSystemMessageType().equals("USER_JOINED") || m.getSystemMessageType().equals("USER_LEFT") || m.getSystemMessageType().equals("USER_EDITED") || m.getSystemMessageType().equals("USER_CREATED")){
                    // For other users, each "User" in the text is replaced with the sender's first
                    // name; for example, "User joined" becomes "Ann joined".
                    message = message.replace("User", ((MeetupSystemMessageHolder)layout).message.getUser().firstName);
                }
            }
            String msg = message.trim();
            // Blank text clears the title.
            if(!msg.isEmpty()){
                ((MeetupSystemMessageHolder)layout).titleView.setText(msg);
            } else {
                ((MeetupSystemMessageHolder)layout).titleView.setText("");
            }
        }


        // Each row's own params are reset to full width and content height every time it is bound.
        if(layout != null) {
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    @Override
    public Object getItem(int position) {
        // Indexes messages only, the same way getMessage does.
        return messages.get(position);
    }

    /***
     * Puts the parsed messages in front of the current messages
     */
    public void prependMessages(final JsonArray messages) {
        // The current messages are copied, then the list is rebuilt with the parsed messages first
        // in array order and the old ones after. For example, existing [C, D] plus incoming [A, B]
        // gives [A, B, C, D].
        final ArrayList<FirebaseChatMessage> messageArrayList = new ArrayList<>(this.messages);
        this.messages = new ArrayList<FirebaseChatMessage>();
        for (int i = 0; i < messages.size(); i++){
            final JsonObject message = (JsonObject) messages.get(i);
            final FirebaseChatMessage chatMessage = parseMessage(message);
            this.messages.add(chatMessage);
        }
        for (FirebaseChatMessage localMessage : messageArrayList){
            this.messages.add(localMessage);
        }
        notifyDataSetChanged();
    }

    public void flushPendingMessages() {
        // Notifies before clearing. With nothing pending, no notification is sent.
        if (pendingMessages.size() > 0) {
            notifyDataSetChanged();
            pendingMessages.clear();
        }
    }

    public void appendMessages(final JsonArray messages) {
        // Everything is parsed before addAll, so a parse error partway through the array throws
        // before any message is added.
        final ArrayList<FirebaseChatMessage> messageArrayList = new ArrayList<>(messages.size());
        for (int i = 0; i < messages.size(); i++){
            final JsonObject message = (JsonObject) messages.get(i);
            final FirebaseChatMessage chatMessage = parseMessage(message);
            messageArrayList.add(chatMessage);
        }
        this.messages.addAll(messageArrayList);
        notifyDataSetChanged();
    }

    /***
     * Remove list of all message loaded from server and notify data change
     */
    public void clearMessages() {
        // Copying the list and then calling removeAll empties the same list object in place,
        // unlike resetMessages, which swaps in a new list. Pending messages are left alone.
        final ArrayList<FirebaseChatMessage> messageArrayList = new ArrayList<>(messages);
        this.messages.removeAll(messageArrayList);
        notifyDataSetChanged();
    }

    /***
     * Adds the message to the current set of messages
     */
    public void addMessageFromMap(final HashMap m) {
        // Reads the same fields as parseMessage, but from a Firebase map. A missing required key
        // makes toString throw, and names are not trimmed.
        String id = m.get("id").toString();
        HashMap userJson = (HashMap) m.get("created_by");

        String message = m.get("text").toString();
        String timeStamp = m.get("timestamp").toString();
        String userId = userJson.get("id").toString();
        String firstName = userJson.get("first_name").toString();
        String lastName = userJson.get("last_name").toString();
        String userPic = userJson.get("profile_picture").toString();
        String type = m.containsKey("type")? m.get("type").toString():"";
        String imageUrl = null;
        String imageId = null;
        if(m.containsKey("image") && m.get("image") != null){
            HashMap imageJson = (HashMap) m.get("image");
            imageUrl = imageJson.get("image").toString();
            imageId = imageJson.get("id").toString();
        }
        // The value is cast to String, so a non-string system_message_type throws
        // ClassCastException.
        String systemMessageType = m.containsKey("system_message_type")? (String)m.get("system_message_type"):"";
        // Mentions make a round trip through Gson with the CreateMeetupListRequest type, turning
        // the raw map list into a list of that type.
        Type type_token = new CreateMeetupListRequest(this).getType();
        List mentions = (List) m.get("user_mentions");
        JsonElement mentionsJson = gson.toJsonTree(mentions, type_token);
        List mentionList = (List) gson.fromJson(mentionsJson, type_token);
        User user = new User();
        user.bindHashMap(userJson);
        // The listener hears about the sender before the message is stored.
        if (null != listener)
            listener.onUserSelected(user);

        final FirebaseChatMessage chatMessage = new FirebaseChatMessage();
        chatMessage.setUserId(userId);
        chatMessage.setId(id);
        chatMessage.setName(firstName + " " + lastName);
        chatMessage.setUserPic(userPic);
        chatMessage.setMessage(message);
        chatMessage.setTimestampStr(timeStamp);
        chatMessage.setType(type);
        chatMessage.setImageId(imageId);
        chatMessage.setImageUrl(imageUrl);
        chatMessage.setSystemMessageType(systemMessageType);
        chatMessage.setImageUrl(imageUrl);
        chatMessage.setMentions(mentionList);
        chatMessage.setUser(user);
        // Boolean.parseBoolean accepts only "true", in any letter case; any other value makes the
        // message an ordinary one.
        chatMessage.setIsSystemMessage(m.containsKey("is_system_generated") && Boolean.parseBoolean(m.get("is_system_generated").toString())==true? true: false);
        // No notification is sent here, so the caller must call notifyDataSetChanged, as
        // MeetupChildListener does.
        messages.add(chatMessage);
    }

    public void addMessage(final FirebaseChatMessage message){
        // Appends without a notification, like addMessageFromMap.
        this.messages.add(message);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever messages are prepended.
        return position;
    }
}
