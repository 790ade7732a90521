/*
 * ListView adapter for a meetup chat that draws each message as one of four views: a join card, a
 * system message, a right-side bubble for the current user or a left-side bubble for others.
 * getView also decides, per row, whether to show a day header and a timestamp by comparing the
 * message with its neighbours. Multi-selection state lives in selectedPositions plus the separate
 * selectedCount and pendingCount, which the static helpers change; clearSelection resets all
 * three. Each newly created bubble gets the shared listener made in the constructor.
 */
package app.meetups.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.dialog.AppUtils;
import app.image.VibrationHelper;
import app.meetups.chat.items.LeftChatItemView;
import app.meetups.chat.items.MeetupSystemMessageView;
import app.meetups.chat.items.RightChatItemView;
import app.meetups.chat.items.SelectableMessageItem;
import app.model2.LiveChatMessage;
import app.session.UserPrefs;

import com.fenroza.app.features.meetups.chat.LiveMeetupUserJoinSystemMessageCard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class MeetupChatAdapter extends BaseAdapter {

    public Context ctx;
    public List<LiveChatMessage> items;
    /**
     * Positions in the order they were selected; getFirstSelectedPosition and getSelectedSenders
     * use the first entry.
     */
    public ArrayList<Integer> selectedPositions;

    public SelectionListener selectionListener;
    public SelectableMessageItem.SelectionListener chatItemListener;

    /**
     * Counters kept apart from selectedPositions; the static helpers below change them and
     * clearSelection zeroes them.
     */
    public int selectedCount = 0;
    public int pendingCount = 0;

    public MeetupChatAdapter(Context ctx, List<LiveChatMessage> items) {
        this.ctx = ctx;
        this.items = items;
        this.selectedPositions = new ArrayList<Integer>();
        // One listener shared by every chat bubble this adapter creates.
        chatItemListener = new MeetupChatAdapterListener(this);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        LiveChatMessage msg = items.get(position);
        boolean user = UserPrefs.isCurrentUser(msg.getFromUserId());
        // System messages of type USER_JOINED map to 1, other system messages to 0, the current
        // user's messages to 2 and everyone else's to 3. getView repeats this mapping, so a
        // recycled convertView always matches the cast it receives.
        return msg.isSystemGenerated() ? msg.getType().equals("USER_JOINED") ? 1 : 0 : user ? 2 : 3;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The row position doubles as the id, so ids move when items shift, which matches
        // hasStableIds returning false.
        return pos;
    }

    public static int incrementSelectedCount(MeetupChatAdapter adapter) {
        // Post-increment returns the count from before the change, e.g. with selectedCount 2 this
        // returns 2 and leaves 3; the decrement helpers work the same way.
        return adapter.selectedCount++;
    }

    public static int decrementSelectedCount(MeetupChatAdapter adapter) {
        return adapter.selectedCount--;
    }

    /**
     * Leaves selection mode once the last item is deselected; the listener must be a
     * LiveMeetupRoomListener for the cast.
     */
    public static void notifyIfSelectionEmpty(MeetupChatAdapter adapter) {
        if (adapter.selectedCount == 0) {
            UserPrefs.clearMultipleSelected();
            SelectionListener listener = adapter.selectionListener;
            if (listener != null) {
                ((LiveMeetupRoomListener) listener).onSelectionChanged(false);
            }
        }
    }

    public static int incrementPendingCount(MeetupChatAdapter adapter) {
        return adapter.pendingCount++;
    }

    public static int decrementPendingCount(MeetupChatAdapter adapter) {
        return adapter.pendingCount--;
    }

    public static SelectionListener getSelectionListener(MeetupChatAdapter adapter) {
        return adapter.selectionListener;
    }

    public static void addSelectedPosition(MeetupChatAdapter adapter, int position) {
        adapter.selectedPositions.add(Integer.valueOf(position));
    }

    public static void removeSelectedPosition(MeetupChatAdapter adapter, int position) {
        // Integer.valueOf selects remove(Object), so the matching position value is removed rather
        // than the entry at that index, e.g. removing 5 from [2, 5] leaves [2].
        adapter.selectedPositions.remove(Integer.valueOf(position));
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            ids.add(((LiveChatMessage) getItem(selectedPositions.get(i))).getId());
        }
        return ids;
    }

    public int getFirstSelectedPosition() {
        if (selectedPositions.size() == 0)
            return -1;
        return selectedPositions.get(0);
    }

    public void clearSelection() {
        // A stale position past the end of items is logged and skipped, so the remaining
        // selections are still cleared.
        for (int i = 0; i < selectedPositions.size(); i++) {
            try {
                ((LiveChatMessage) getItem(selectedPositions.get(i))).setSelected(false);
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }
        selectedPositions.clear();
        pendingCount = 0;
        selectedCount = 0;
        notifyDataSetChanged();
        UserPrefs.editor.putBoolean("KEY_MULTIPLE_SELECTED", false).commit();
        VibrationHelper.vibrate(ctx);
    }

    public String getSelectedText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedPositions.size(); i++) {
            // Deleted messages are skipped, and each kept text is followed by the platform line
            // separator, including the last, e.g. "hi" and "yo" give "hi\nyo\n" on Android.
            if (!((LiveChatMessage) getItem(selectedPositions.get(i))).isDeleted()) {
                builder.append(((LiveChatMessage) getItem(selectedPositions.get(i))).getText());
                builder.append(System.getProperty("line.separator"));
            }
        }
        return builder.toString();
    }

    public ArrayList<String> getSelectedSenders() {
        ArrayList<String> senders = new ArrayList<>();
        // Needs at least one selection; returns the first selected message's sender id, then its
        // first name, as a two-element list.
        senders.add(((LiveChatMessage) getItem(getFirstSelectedPosition())).getFromUserId());
        senders.add(((LiveChatMessage) getItem(getFirstSelectedPosition())).getFromUserFirstName());
        return senders;
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean shouldShow);

        void onTagsChanged(int selectedCount, int newTagsCount);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        final LiveChatMessage prev, next, e;
        boolean me = false;

        e = items.get(pos);

        prev = (pos == 0) ? null : (LiveChatMessage) getItem(pos - 1);
        next = (pos == (items.size() - 1)) ? null : (LiveChatMessage) getItem(pos + 1);
        me = UserPrefs.isCurrentUser(e.getFromUserId());
        // The first row gets an empty previous timestamp, which fails to parse below.
        String lastTimeStamp = pos > 0 ? prev.getCreatedAtTS() : "";
        String nextTimeStamp = next != null ? next.getCreatedAtTS() : "";

        //Date
        String createdAt = e.getCreatedAtTS();
        SimpleDateFormat fmtZulu = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The pattern treats Z as a literal, so the zone is set to UTC explicitly to read the
        // timestamps as UTC.
        fmtZulu.setTimeZone(TimeZone.getTimeZone("UTC"));
        long cMillis = 0;
        long lMillis = 0;
        try {
            cMillis = fmtZulu.parse(createdAt).getTime();
            // cMillis is assigned before lMillis is parsed, so for row 0 only lMillis stays 0;
            // that row is compared with the 1970 epoch and therefore gets a date header.
            lMillis = fmtZulu.parse(lastTimeStamp).getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // The header is formatted in the default time zone, as sameDay below compares days in the
        // default time zone.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");
        mDateFormat.setTimeZone(TimeZone.getDefault());
        String strDate = mDateFormat.format(cMillis);

        Calendar sdate = Calendar.getInstance();
        Calendar edate = Calendar.getInstance();

        sdate.setTimeInMillis(cMillis);
        edate.setTimeInMillis(lMillis);

        // Messages at 23:50 and 00:10 local time differ in DAY_OF_YEAR, so the later row gets a
        // header; the year is compared too, so the same day number in different years still counts
        // as a different day.
        boolean sameDay = sdate.get(Calendar.YEAR) == edate.get(Calendar.YEAR) && sdate.get(Calendar.DAY_OF_YEAR) == edate.get(Calendar.DAY_OF_YEAR);
        // A null date tells the bubble to show no day header.
        String date = sameDay ? null : strDate;

        //Timestamp
        String createdAt2 = e.getCreatedAtTS();
        // This format keeps the default zone, but only the gap between two timestamps parsed with
        // it is used below.
        SimpleDateFormat fmtZulu2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        long cMillis2 = 0;
        long lMillis2 = 0;
        try {
            cMillis2 = fmtZulu2.parse(createdAt2).getTime();
            lMillis2 = fmtZulu2.parse(nextTimeStamp).getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Hide the timestamp when the next message is from the same sender within 15 minutes
        boolean timeStamp = true;
        // For the last row next is null, so the timestamp stays shown.
        if (next != null) {
            if (!e.getFromUserId().equals(next.getFromUserId()))
                timeStamp = true;
            else {
                int minuteDiff = 15;
                long diff = lMillis2 - cMillis2;
                // For example, the same sender writing again 10 minutes later gives 600000 ms,
                // which is under 900000, so the timestamp is hidden; 20 minutes later keeps it.
                if (diff < minuteDiff * 60 * 1000)
                    timeStamp = false;
                else
                    timeStamp = true;
            }
        }

        LiveChatMessage message = items.get(pos);

        boolean isSelf = UserPrefs.isCurrentUser(message.getFromUserId());
        int viewType = message.isSystemGenerated() ? message.getType().equals("USER_JOINED") ? 1 : 0 : isSelf ? 2 : 3;

        // BIND DATA TO VIEW.
        if (viewType == 1) {
            LiveMeetupUserJoinSystemMessageCard view;
            if (convertView == null) {
                view = new LiveMeetupUserJoinSystemMessageCard(ctx);
            } else {
                view = (LiveMeetupUserJoinSystemMessageCard) convertView;
            }

            view.bindMessage(e);

            return view;
        } else if (viewType == 0) {
            MeetupSystemMessageView sys;
            if (convertView != null) {
                sys = (MeetupSystemMessageView) convertView;
            } else {
                sys = new MeetupSystemMessageView(ctx);
            }
            sys.message = e;

            // Sets full width and wrap height with a 12 dp top margin and no other margins,
            // reapplied on every bind because a recycled view is reused here as well.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sys.rootLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int rightMargin = AppUtils.dpToPx(sys.getResources(), 0);
            params.setMargins(AppUtils.dpToPx(sys.getResources(), 0), AppUtils.dpToPx(sys.getResources(), 12), rightMargin, AppUtils.dpToPx(sys.getResources(), 0));
            sys.rootLayout.setLayoutParams(params);

            String text = sys.message.getText().trim();

            // Blank text clears the title view.
            if (!text.isEmpty()) {
                sys.titleView.setText(text);
            } else {
                sys.titleView.setText("");
            }

            return sys;

        } else if (viewType == 2) {

            RightChatItemView view;

            if (convertView != null) {
                view = (RightChatItemView) convertView;
            } else {
                view = new RightChatItemView(ctx);
                // The listener is attached only when the view is created; a recycled view already
                // carries it.
                view.setMeetupChatItemListener(chatItemListener);
            }

            // prev, the day header (null when on the same day) and the timestamp flag let the
            // bubble choose what to show.
            view.bind(e, prev, date, timeStamp, pos);

            return view;

        } else {

            LeftChatItemView view;

            if (convertView != null) {
                view = (LeftChatItemView) convertView;
            } else {
                view = new LeftChatItemView(ctx);
                view.setMeetupChatItemListener(chatItemListener);
            }

            view.bind(e, prev, date, timeStamp, pos);

            return view;
        }
    }
}
