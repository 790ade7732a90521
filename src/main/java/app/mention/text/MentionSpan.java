/*
 * Turns mention ranges into tappable, colored spans over a piece of text and opens a user screen
 * when one is tapped. linkify takes parsed MentionSpanInfo entries, while linkifyLegacy reads the
 * same offset, length and id keys from a raw Gson JsonArray; both copy the text into a
 * SpannableString and attach one MentionSpan per range that fits inside it. Each span keeps only
 * its user id, which onClick passes to UserPrefs.isCurrentUser to choose between the account tab
 * and a profile screen.
 */
package app.mention.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.session.UserPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

public class MentionSpan extends ClickableSpan {

    public String userId;

    public MentionSpan(Context context, String id) {
        userId = id;
    }

    public static SpannableString linkify(
            Context context,
            final CharSequence text,
            String sourceLabel,
            String additionalId,
            final List<MentionSpanInfo> mentionSpanInfoList) {

        final SpannableString sb = new SpannableString(text);
        // With no list the text comes back unlinked but still wrapped, so callers always get a
        // SpannableString.
        if (mentionSpanInfoList == null) {
            return sb;
        }
        // An IndexOutOfBoundsException from setSpan, for instance on a negative offset, ends the
        // loop; spans set so far are kept and the rest of the list stays unlinked.
        try {
            for (int i = 0; i < mentionSpanInfoList.size(); i++) {
                final MentionSpanInfo mentionSpanInfo = mentionSpanInfoList.get(i);

                int start = mentionSpanInfo.offset;
                int end = start + mentionSpanInfo.length;
                // Ranges ending past the text are skipped: for text of length 10, offset 3 and
                // length 5 mark 3 to 8, while offset 8 and length 5 end at 13 and are dropped.
                if (start <= sb.length() && end <= sb.length()) {
                    final String id = mentionSpanInfo.userId;
                    sb.setSpan(new MentionSpan(context, id), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // sourceLabel and additionalId are used only in this log message.
            String log = e.getMessage().concat(" for ").concat(sourceLabel)
                    .concat(" and ").concat("id = ").concat(additionalId);

            Crashlytics.logException(new IndexOutOfBoundsException(log));
        }

        return sb;
    }


    @Deprecated
    public static SpannableString linkifyLegacy(
            Context context,
            final CharSequence text,
            String sourceLabel,
            String additionalId,
            final JsonArray mentionsJson) {

        final SpannableString sb = new SpannableString(text);
        if (mentionsJson == null) {
            return sb;
        }

        try {

            for (int i = 0; i < mentionsJson.size(); i++) {
                final JsonObject jsonObject = (JsonObject) mentionsJson.get(i);
                final int offset = ((JsonPrimitive) jsonObject.get("offset")).getAsInt();
                final int length = ((JsonPrimitive) jsonObject.get("length")).getAsInt();
                // As in linkify, length is a real length: offset 3 and length 5 give 3 to 8.
                int start = offset;
                int end = start + length;
                if (start <= sb.length() && end <= sb.length()) {
                    // The id is read only for ranges that fit, so entries outside the text need no
                    // id key.
                    final String id = ((JsonPrimitive) jsonObject.get("id")).getAsString();
                    sb.setSpan(new MentionSpan(context, id), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            String log = e.getMessage().concat(" for ").concat(sourceLabel)
                    .concat(" and ").concat("id = ").concat(additionalId);

            Crashlytics.logException(new IndexOutOfBoundsException(log));
        }

        return sb;
    }

    @Override
    public void onClick(View widget) {
        if (UserPrefs.isCurrentUser(userId)) {
            UserAccountTabScreen.openTab(widget.getContext());
        } else {
            UserProfileActivity.start(widget.getContext(), userId);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super keeps ClickableSpan's default underline off; of the two colors set,
        // the fixed one set last is the one the link is drawn in.
        ds.setColor(ds.linkColor);
        ds.setColor(Color.parseColor("#00b7d8"));
    }
}
