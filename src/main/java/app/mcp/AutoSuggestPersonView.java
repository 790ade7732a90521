/*
 * Draws one suggestion row from a layout with a name text and a round picture. A tap on the row,
 * the name or the picture becomes a call to the abstract onSuggestionSelected with the cleaned-up
 * suggestion text. showSuggestion must run before any tap, because it sets searchText, which the
 * click handler passes on.
 */
package app.mcp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;

public abstract class AutoSuggestPersonView extends LinearLayout implements View.OnClickListener {
    public TextView nameView;
    public CircularImageView pictureView;
    public String searchText;

    public abstract void onSuggestionSelected(String suggestion);

    public AutoSuggestPersonView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_autosuggest_people, this);
        this.nameView = (TextView) view.findViewById(R.id.user_name);
        this.pictureView = (CircularImageView) view.findViewById(R.id.user_picture);
        this.pictureView.setImageResource(R.drawable.header_search_grey);
        // All three click targets share this view as their listener, so a tap anywhere on the row
        // reports the same text.
        view.setOnClickListener(this);
        this.pictureView.setOnClickListener(this);
        this.nameView.setOnClickListener(this);
    }

    public void showSuggestion(String query, com.google.gson.JsonPrimitive primitive) {
        // toString on a string primitive gives its JSON form with quotes, which the next line
        // strips. Every double-quote character in the text is removed, not only the outer pair.
        String inputStr = primitive.toString();
        this.searchText = inputStr.replaceAll("\"", "");
        // Capitalize the first letter of the suggestion
        this.searchText = this.searchText.substring(0, 1).toUpperCase() + this.searchText.substring(1, this.searchText.length());
        // The query length is used as the split point, on the assumption that the suggestion
        // starts with what was typed. For example, query "ca" and suggestion "Cats" give grey "ca"
        // and bold "ts". Case is not compared, and the grey part shows the query as typed.
        int startIndex = query.length();
        if (this.searchText.length() > startIndex) {
            // Grey for the typed query, bold dark for the rest of the suggestion
            String remainingText = this.searchText.substring(startIndex);
            if (remainingText.length() > 0) {
                this.nameView.setText(AppUtils.fromHtml(new StringBuilder().append("<font size=14 color='#888888'>").append(query).append("</font><font size=14 color='#4a434e'><b>").append(remainingText).append("</b></font>").toString()));
                return;
            } else {
                this.nameView.setText(AppUtils.fromHtml(new StringBuilder().append("<font size=14 color='#888888'>").append(this.searchText).append("</font>").toString()));
                return;
            }
        }
        // Reached when the suggestion is no longer than the query. For example, query "cats" and
        // suggestion "cats" show the whole text in grey with no bold part.
        this.nameView.setText(AppUtils.fromHtml(new StringBuilder().append("<font size=14 color='#888888'>").append(this.searchText).append("</font>").toString()));
    }

    public String getSearchText() {
        return this.searchText;
    }

    /**
     * Passes the text last set by showSuggestion; before any such call it is null.
     */
    public void onClick(View v) {
        onSuggestionSelected(this.searchText);
    }
}
