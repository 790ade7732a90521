/*
 * Shows an event partner's external link as a card. The caller assigns partnerData and fills
 * linkTitle and linkImage. A tap on the link area reads the partner's "site" value and opens it
 * with whichever installed app handles that URI.
 */
package app.events.album.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class EventPartnerView extends LinearLayout implements View.OnClickListener {

    /**
     * Must be set before the link area is tapped, since onClick reads "site" from it.
     */
    public JsonObject partnerData;
    public Context context;
    public TextView linkTitle;
    public ImageView linkImage;
    public View root;

    public EventPartnerView(Context context) {
        super(context);
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.cardview_event_partner, this);
        linkTitle = (TextView) root.findViewById(R.id.external_link_title);
        linkImage = (ImageView) root.findViewById(R.id.external_link_image);
        // Only the link area is registered, so taps elsewhere on the card do nothing.
        root.findViewById(R.id.external_link_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.external_link_layout:
                // The "site" entry must be a JsonPrimitive. Its value is parsed as a URI and opened with
                // ACTION_VIEW. startActivity throws ActivityNotFoundException if no installed app
                // handles that URI.
                String partnerSiteUrl = ((JsonPrimitive) partnerData.get("site")).getAsString();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(partnerSiteUrl));
                context.startActivity(i);
                break;
        }
    }
}
