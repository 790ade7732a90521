/*
 * Footer view that inflates the load-more layout into itself. Its setters change the text and put
 * the same image on both the left and right icons.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;

public class LoadMoreFooter extends LinearLayout {

    public LoadMoreFooter(Context context) {
        super(context);
        LayoutInflater li = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's children to it, so the
        // findViewById calls in the setters find them.
        li.inflate(R.layout.view_footer_load_more, this);
    }

    public void setLoadMoreIcon(int resourceId) {
        ((ImageView) findViewById(R.id.imageview_load_more_icon_left)).setImageResource(resourceId);
        ((ImageView) findViewById(R.id.imageview_load_more_icon_right)).setImageResource(resourceId);
    }

    public void setLoadMoreText(String text) {
        ((TextView) findViewById(R.id.textview_load_more)).setText(text);
    }

}
