/*
 * Watches typing in an EditText for an "@" trigger, reports the query typed after it to a
 * MentionDetectCallback, shows candidate users in a popup list, and turns a chosen user into a
 * colored span that records the user id. handleTextInput takes each edit's last character and
 * position: "@" opens a mention, letters go out as queries through notifyQuery, and any other
 * character closes it through completeMention. mentionActive, mentionStart, mentionEnd and
 * lastUserCount hold the state of the single mention being typed and are reset together. Callers
 * supply users with addUsers or setUsers, which resize the popup through updatePopup, and
 * getMentions reads the finished spans back.
 */
package com.fenroza.app.custom.mention;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.core.ui.StyleableAttributes;
import app.mention.text.MentionAdapter;
import app.mention.text.MentionSpanInfo;
import app.mention.text.MentionTextWatcher;
import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.MonitoringEditText;
import com.fenroza.app.datamodel.User;
import app.dialog.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MentionEditText extends MonitoringEditText {
    public MentionDetectCallback callback;
    public MentionAdapter adapter;
    public ListPopupWindow popupWindow;

    public AbsListView.OnScrollListener onListScrollListener;
    public TextWatcher textWatcher = new MentionTextWatcher(this);

    public boolean detectEnabled = false;
    /**
     * When false, the next onSelectionChanged only sets it back to true and returns, so a
     * selection change made by updateSpanSelection itself is not handled a second time.
     */
    public boolean skipSelectionChange = true;
    /**
     * Cleared by insertMention and restored only through setInsertAllowed.
     */
    public boolean insertAllowed = true;
    public boolean mentionActive = false;
    /**
     * Offset of the "@" of the mention being typed, or -1 when none is active; mentionEnd holds
     * the mention's last index only while completeMention runs.
     */
    public int mentionStart = -1;
    public int mentionEnd = -1;
    /**
     * User count at the previous updatePopup call, compared against the new count so the popup is
     * not re-shown when nothing changed.
     */
    public int lastUserCount = 0;
    /**
     * Row count above which the popup stops growing and gets a fixed height.
     */
    public int maxCount = 4;

    //region Instantiation
    public MentionEditText(Context context) {
        super(context);
        initialize(null);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    /**
     * Shared by all constructors: reads the first attribute of the MentionEditText styleable as
     * the detection flag (false without attributes), registers the watcher, and builds a popup
     * with an empty adapter, anchored to this view, whose item clicks insert the tapped user.
     */
    public final void initialize(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray mentionAttrs = getContext().obtainStyledAttributes(attrs, StyleableAttributes.MentionEditText);
            detectEnabled = mentionAttrs.getBoolean(0, false);
            mentionAttrs.recycle();
        } else {
            detectEnabled = false;
        }

        addTextChangedListener(textWatcher);
        adapter = new MentionAdapter(getContext(), new ArrayList<User>());

        popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAnchorView(this);
        popupWindow.setAdapter(adapter);
        popupWindow.setOnItemClickListener((parent, view, position, id) -> insertMention(adapter.users.get(position)));

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.mention_list_back, null);
        popupWindow.setBackgroundDrawable(drawable);
        // On API 26 and lower, reaches the PopupWindow held in ListPopupWindow's private mPopup
        // field to give it a 4dp elevation, then walks up the class chain to PopupWindow, which
        // declares mAllowScrollingAnchorParent, and sets that field false. Any reflection failure
        // is logged to Crashlytics and the popup keeps its defaults.
        if (Build.VERSION.SDK_INT <= 26) {
            try{
                Field mPopup = popupWindow.getClass().getDeclaredField("mPopup");
                mPopup.setAccessible(true);
                PopupWindow popup = (PopupWindow)mPopup.get(popupWindow);
                if(popup!=null){
                    popup.setElevation(AppUtils.dpToPx(getResources(), 4));
                    Class<?> clazz = popup.getClass();
                    while(clazz!=null){
                        if(clazz== PopupWindow.class){
                            break;
                        }
                        clazz = clazz.getSuperclass();
                    }
                    if(clazz!=null) {
                        Field mAllowScrollingAnchorParent = clazz.getDeclaredField("mAllowScrollingAnchorParent");
                        mAllowScrollingAnchorParent.setAccessible(true);
                        mAllowScrollingAnchorParent.setBoolean(popup, false);
                    }
                }

            }catch(Exception e){
               Crashlytics.logException(e);
            }
        }
    }
    //endregion

    //region Getters/Setters
    public static MentionDetectCallback getMentionCallback(MentionEditText mentionEditText){ return mentionEditText.callback; }
    public static boolean isDetectEnabled(MentionEditText mentionEditText) { return mentionEditText.detectEnabled; }
    public static boolean isInsertAllowed(MentionEditText mentionEditText) { return mentionEditText.insertAllowed; }

    /**
     * Returns the value just stored.
     */
    public static boolean setInsertAllowed(MentionEditText mentionEditText, boolean allowed) {
        mentionEditText.insertAllowed = allowed;
        return mentionEditText.insertAllowed;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Sets maxCount, which is both the row threshold and the basis of the capped height in
     * updatePopup.
     */
    public void setMaxMentionsDisplayInList(int size){
        maxCount = size;
    }

    /**
     * Lists every MentionEditTextSpan with its current start and the length stored when it was
     * created, each tagged "USER"; the order is the one getSpans returns.
     */
    public List<MentionSpanInfo> getMentions() {
        Editable text = this.getText();
        MentionEditTextSpan[] mentionSpans = text.getSpans(0, text.length(), MentionEditTextSpan.class);
        List<MentionSpanInfo> mentions = new ArrayList<>(mentionSpans.length);

        for (MentionEditTextSpan span : mentionSpans) {
            int start = span.getSpanStart(text);
            int length = span.getLength();

            mentions.add(new MentionSpanInfo(span.getUserId(), start, length, "USER"));
        }
        return mentions;
    }

    public AbsListView.OnScrollListener getOnListScrollListener() {
        return onListScrollListener;
    }

    public ListPopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // While the popup shows, Back is consumed before the input method sees it: the first down
        // event starts tracking, and a tracked, uncanceled up event dismisses only the popup.
        if (keyCode == KeyEvent.KEYCODE_BACK && (popupWindow.isShowing())) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    state.startTracking(event, this);
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    state.handleUpEvent(event);
                }
                if (event.isTracking() && !event.isCanceled()) {
                    popupWindow.dismiss();
                    return true;
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    //Sets whether the detection of new mentions is active
    public void setMentionDetectCallback(MentionDetectCallback mentionCallback) {
        callback = mentionCallback;
        detectEnabled = callback != null;
    }

    //Pass on an anchor view for the popup window
    public void setAnchorView(View view) {
        popupWindow.setAnchorView(view);
    }

    //Set the scroll listener applied to the popup list
    public void setOnListScrollListener(AbsListView.OnScrollListener onListScrollListener) {
        this.onListScrollListener = onListScrollListener;
    }

    //Add User-items to the popup list
    public void addUsers(List<User> items) {
        if(items == null){
            adapter.users = new ArrayList<>();
        }else {
            adapter.users.addAll(items);
        }
        adapter.notifyDataSetChanged();
        updatePopup();
    }

    /**
     * Stores the caller's list itself as the adapter's list rather than a copy.
     */
    public void setUsers(List<User> items) {
        adapter.users = items;
        adapter.notifyDataSetChanged();
        updatePopup();
    }
    //endregion

    //region Interface/Overrides
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (getText().length() == 0 || callback == null || !detectEnabled) {
            return;
        }

        if (!skipSelectionChange) {
            skipSelectionChange = true;
            return;
        }

        updateSpanSelection(selStart, selEnd, false);
    }
    //endregion

    //region Internal Logic
    public final void resetMentionState() {
        mentionActive = false;
        mentionStart = -1;
        mentionEnd = -1;
        lastUserCount = 0;
        popupWindow.dismiss();
    }

    /**
     * Sizes the popup from the user count. With maxCount 4: 6 users after a previous count of 3
     * shows it at dp(4*44+22) = dp(198) with a 4dp bottom margin, and further counts above 4
     * re-show it only if it is hidden; 2 users shows dp(44)*2 with no margin, re-shown only if the
     * count changed or it is hidden; 0 users dismisses it. When maxCount is 3 the margin is 0.
     */
    public final void updatePopup() {
        //TODO Remove magic measurement
        int count = adapter.users.size();
        if (count > maxCount && (lastUserCount <= maxCount || !popupWindow.isShowing())) {
            showPopup(AppUtils.dpToPx(getResources(), maxCount * 44 + 22),  maxCount != 3 ? 4 : 0);
        } else if (count > 0 && count <= maxCount && (count != lastUserCount || !popupWindow.isShowing())) {
            showPopup(AppUtils.dpToPx(getResources(), 44) * count,0);
        } else if (count == 0) {
            popupWindow.dismiss();
        }
        lastUserCount = count;
    }

    /**
     * An edit before the current "@" cancels the mention. A deletion first removes any span the
     * cursor touches; then, while a mention is active, a letter before the cursor re-sends the
     * shortened query and anything else ends the mention without a span. On insertion, "@" opens a
     * mention at start and tells the callback, a letter extends the query, and any other character
     * ends the mention.
     */
    public static void handleTextInput(MentionEditText mentionEditText, CharSequence s, char lastChar, int start, boolean isDeleted) {
        if (start < mentionEditText.mentionStart) {
            mentionEditText.resetMentionState();
        }

        if (isDeleted) {
            mentionEditText.updateSpanSelection(start, start, true);

            if (mentionEditText.mentionActive) {
                if (Character.isLetter(lastChar)) {
                    mentionEditText.notifyQuery(s, start - 1);
                } else {
                    mentionEditText.completeMention(null, false,start);
                }
            }
        } else {
            if (lastChar == '@') {
                mentionEditText.mentionStart = start;
                mentionEditText.mentionActive = true;
                mentionEditText.callback.onMentionStart(mentionEditText, mentionEditText.mentionStart);
            } else if (mentionEditText.mentionActive) {
                if (Character.isLetter(lastChar)) {
                    mentionEditText.notifyQuery(s, start);
                } else {
                    mentionEditText.completeMention(null, false, start);
                }
            }
        }
    }

    public final void insertMention(User user) {
        insertAllowed = false;
        Editable text = this.getText();
        String userName = String.format("@%s ", user.firstName);
        int end = mentionStart +  userName.length() - 1;
        if (mentionStart >= 0) {
            text.replace(mentionStart, getSelectionEnd(), userName);
        }
        completeMention(user, true, end);
    }

    public final void notifyQuery(CharSequence editable, int start) {
        CharSequence query = editable.subSequence(mentionStart, start + 1);
        callback.onMentionQuery(query, mentionStart,start);
    }

    /**
     * start is the offset just past the mention text, so mentionEnd is its last index. Only a
     * successful completion reports the text and sets a span; every path then clears the mention
     * state and dismisses the popup.
     */
    public final void completeMention(@Nullable User user, boolean isSuccess, int start) {
        Editable text = this.getText();
        mentionEnd = start -1;

        if (isSuccess) {
            try {
                // An out-of-range mentionStart or mentionEnd is logged to Crashlytics and no span
                // is set.
                String query = text.subSequence(mentionStart, mentionEnd + 1).toString();
                callback.onMentionTextChanged(query, mentionStart, mentionEnd);
                // Set a Span (Colored & Linked User mentions)
                setMentionSpan(text, mentionStart, mentionEnd + 1, user.id);
            }catch (IndexOutOfBoundsException e){
                Crashlytics.logException(e);
            }
        }

        mentionActive = false;
        mentionStart = -1;
        mentionEnd = -1;
        lastUserCount = 0;

        popupWindow.dismiss();
    }

    /**
     * Shows the popup once so its ListView exists, sets the list's bottom margin in dp and the
     * popup height in pixels, then shows it again to apply them and attaches the scroll listener.
     * The cast requires the list's layout params to be FrameLayout.LayoutParams.
     */
    public final void showPopup(int height, int margin) {
        popupWindow.show();
        ListView listView = popupWindow.getListView();

        int bottomMargin = AppUtils.dpToPx(getResources(), margin);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
        popupWindow.setHeight(height);


        popupWindow.show();
        listView.setOnScrollListener(onListScrollListener);
    }

    /**
     * Clears skipSelectionChange before acting, so the onSelectionChanged raised by its own
     * selection or text changes is skipped. For a cursor, the deletion path cuts the whole span
     * and reports its first and last index; otherwise the cursor jumps to the span end. For a span
     * at offsets 5 to 9 exclusive, a cursor at 7 moves to 9.
     */
    public final void updateSpanSelection(int selStart, int selEnd, boolean isDeleted) {
        Editable text = this.getText();
        MentionEditTextSpan[] spans = text.getSpans(0, text.length(), MentionEditTextSpan.class);

        for (MentionEditTextSpan span : spans) {
            if (span.overlaps(text, selStart, selEnd)) {
                skipSelectionChange = false;

                if (selStart == selEnd) {
                    if (isDeleted) {
                        int start = span.getSpanStart(text);
                        int end = span.getLastIndex(text);

                        span.removeFrom(this);
                        callback.onMentionSpanSelected(start, end);
                    } else {
                        span.moveCursorToEnd(this);
                    }
                } else {
                    // Extend the selection to cover the whole mention
                    int start = span.getSpanStart(text);
                    int end = span.getSpanEnd(text);
                    // A selection start inside the span is pulled back to the span start;
                    // otherwise an end inside it is pushed out to the span end.
                    if (selStart > start && selStart <= end) {
                        this.setSelection(start, selEnd);
                    } else if (selEnd >= start && selEnd <= end) {
                        this.setSelection(selStart, end);
                    }
                }
            }
        }
    }

    /**
     * Colors start to end (exclusive) in link_blue and stores the id and the length end - start;
     * the exclusive-exclusive flag keeps text typed at either edge out of the span. Failures are
     * logged, not thrown.
     */
    public final void setMentionSpan(Editable text, int start, int end, String id) {
        try {
            text.setSpan(new MentionEditTextSpan(id, end - start, ResourcesCompat.getColor(getResources(), R.color.link_blue, null)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            Crashlytics.logException(e);
        }


    }
    //endregion

    public void insertMentionAt(User user, int loc){
        mentionStart = loc;
        insertMention(user);
    }

    /**
     * Here end is a length: the span covers start to start + end.
     */
    public void applyMention(String userId, int start, int end) {
        Editable text = getText();
        setMentionSpan(text, start, end + start, userId);
    }

    public void dismissPopup(){
        popupWindow.dismiss();
    }

    /**
     * onMentionTextChanged and onMentionSpanSelected default to doing nothing; onMentionStart and
     * onMentionQuery throw unless a subclass overrides them.
     */
    public static class MentionDetectCallback {
        public void onMentionStart(MentionEditText mentionEditText, int mentionStart) {throw null;}

        public void onMentionQuery(CharSequence query, int mentionStart, int mentionEnd) {throw null;}

        public void onMentionTextChanged(CharSequence mentionText, int mentionStart, int mentionEnd) {}
        public void onMentionSpanSelected(int mentionStart, int mentionEnd){

        }
    }
}
