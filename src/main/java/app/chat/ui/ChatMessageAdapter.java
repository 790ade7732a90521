/*
 * Supplies chat message rows to an Android list view. Messages from the current user become
 * OutgoingChatMessageRow views and all others ChatMessageView views, and getItemViewType keeps the
 * two kinds apart so recycled views match the casts in getView. For each position getView compares
 * the message with its neighbours. The previous message decides whether a day header is shown and
 * the next message decides whether the time is shown. Both results, plus the previous message, go
 * to the row's bind call.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.model2.ChatMessage;
import app.session.UserPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ChatMessageAdapter extends BaseAdapter {

    public String userName;
    public Context context;
    public List<ChatMessage> messages;
    public String profilePictureUrl;

    /**
     * One listener object is shared by every row this adapter creates.
     */
    public ChatMessageView.RedirectionListener redirectionListener = new AdapterRedirectListener(this);

    public ChatMessageAdapter(Context context, String userName, List<ChatMessage> messages, String profilePictureUrl) {
        this.userName = userName;
        this.context = context;
        this.messages = messages;
        this.profilePictureUrl = profilePictureUrl;
    }


    /**
     * Rows pick up the new URL only the next time getView binds them.
     */
    public void setProfilePictureUrl(String profile_picture_url) {
        this.profilePictureUrl = profile_picture_url;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, consistent with hasStableIds returning false.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2; //Incoming + Outgoing
    }

    /**
     * The 0 and 1 here must follow the same isMine test used in getView, or a recycled view would
     * be cast to the wrong row class.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = messages.get(position);
        boolean isMine = UserPrefs.isCurrentUser(chatMessage.getFromUserId());
        if (isMine) {
            return 0;
        }
        //else Incoming message from other user
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = messages.get(position);
        // prevMessage is null for the first row and nexMessage is null for the last row.
        ChatMessage prevMessage = position == 0 ? null : (ChatMessage)getItem(position-1);
        ChatMessage nexMessage = position == this.messages.size() -1 ? null : (ChatMessage)getItem(position+1);
        boolean isMine = UserPrefs.isCurrentUser(chatMessage.getFromUserId());

        String prevCreatedAt = "";
        String nextCreatedAt = "";
        if(position > 0){
            prevCreatedAt = prevMessage.getCreatedAtTS();
        }
        if(nexMessage != null) {
            nextCreatedAt = nexMessage.getCreatedAtTS();
        }
        String currentCreatedAt = chatMessage.getCreatedAtTS();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        long prevLong = 0;
        long currentLong = 0;
        // The current time is parsed before the previous one, so a failed previous parse still
        // leaves currentLong set. When there is no previous message the parse fails and prevLong
        // stays 0.
        try {
            Date currDate = dateFormat.parse(currentCreatedAt);
            currentLong = currDate.getTime();

            Date prevDate = dateFormat.parse(prevCreatedAt);
            prevLong = prevDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The header text is the weekday, month, day and year of the current message, formatted in
        // the device's default time zone.
        SimpleDateFormat dateFormatTimeZone = new SimpleDateFormat("EEE, MMM dd, yyyy");
        dateFormatTimeZone.setTimeZone(TimeZone.getDefault());
        String dateStringTimeZone = dateFormatTimeZone.format(currentLong);

        String dateStringLocal = dateFormatTimeZone.format(currentLong);



        //SHOW DATE
        Calendar current = Calendar.getInstance();
        int currentYear;
        int currentdayofyear;

        Calendar prev = Calendar.getInstance();
        int prevYear;
        int prevdayofyear;


        // Calendar.getInstance uses the default zone, so days are compared as local calendar days.
        // Messages at 23:50 and 00:10 local differ in day of year and get a header, although they
        // are 20 minutes apart.
        current.setTimeInMillis(currentLong);
        currentYear = current.get(Calendar.YEAR);
        currentdayofyear = current.get(Calendar.DAY_OF_YEAR);

        prev.setTimeInMillis(prevLong);
        prevYear = prev.get(Calendar.YEAR);
        prevdayofyear = prev.get(Calendar.DAY_OF_YEAR);

        boolean showSameDate = currentYear == prevYear && currentdayofyear == prevdayofyear;

        String timeStampToShow = dateStringTimeZone;

        // A null header tells the row to hide its day stamp.
        if(showSameDate){
            timeStampToShow = null;
        }



        boolean showTimeStamp = false;
        //SHOW TIME

        String mesCreatedAt = chatMessage.getCreatedAtTS();
        int max_pos = messages.size();

        long currentStamp = 0;
        long nextStamp = 0;

        // No zone is set on this parser, but the two stamps are only ever subtracted.
        SimpleDateFormat currentDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            Date currentD = currentDF.parse(mesCreatedAt);
            currentStamp = currentD.getTime();

            Date nextD = currentDF.parse(nextCreatedAt);
            nextStamp = nextD.getTime();
        } catch (ParseException exx) {
            exx.printStackTrace();
        }

        // The time shows under a message when the next message is from another sender or when the
        // message is last in the list. It also shows when the next message comes at least 900000
        // ms later. For example, a 14-minute gap hides the time and a 15-minute gap shows it.
        if (nexMessage != null) {
            if (!chatMessage.getFromUserId().equals(nexMessage.getFromUserId())) {
                showTimeStamp = true;
            }else{
                if((nextStamp - currentStamp) >= (15 * 60 * 1000)){
                    showTimeStamp = true;
                }
            }
        } else {
            showTimeStamp = true;
        }



        if (isMine) {
            OutgoingChatMessageRow chatMessageView = (OutgoingChatMessageRow) convertView;
            if (chatMessageView == null) {
                chatMessageView = new OutgoingChatMessageRow(context, isMine);
                // The listener is set only on newly built views; recycled ones keep the one they
                // were given.
                chatMessageView.setRedirectionListener(redirectionListener);
            }

            chatMessageView.bind(chatMessage,prevMessage, userName, profilePictureUrl,timeStampToShow,showTimeStamp);
            return chatMessageView;
        }

        ChatMessageView chatMessageView = (ChatMessageView) convertView;
        if (chatMessageView == null) {
            chatMessageView = new ChatMessageView(context, isMine);
            chatMessageView.setRedirectionListener(redirectionListener);
        }

        chatMessageView.bind(chatMessage,prevMessage, userName, profilePictureUrl,timeStampToShow,showTimeStamp);
        return chatMessageView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}
