/*
 * Shows device image thumbnails from MediaStore in a RecyclerView and, on tap, makes the chosen
 * image the MCP screen's selected photo. The constructor queries the thumbnail table once and
 * keeps the cursor. getItemCount and onBindViewHolder then read that cursor by position to build
 * content URIs. Each holder remembers its URI so its click handler can update MCPActivity through
 * the adapter's listener field.
 */
package app.mcp;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.dialog.AppUtils;
import app.image.ImageLoader;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.mcp.MCPActivity;

public class MediaThumbnailAdapter extends RecyclerView.Adapter
{
    //region Fields

    public Cursor cursor;
    public SelectionCallback listener;

    //endregion

    //region Constructors

    public MediaThumbnailAdapter(Context context)
    {
        // Queries all columns with no filter or sort order; the result may be null, which
        // getItemCount counts as zero items.
        this.cursor = context.getContentResolver()
                .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, null, null, null, null);
    }

    //endregion

    //region RecyclerView adapter methods

    @Override
    public int getItemCount()
    {
        if (cursor == null)
        {
            return 0;
        }
        else
        {
            return cursor.getCount();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Wrap the holder
        final ThumbnailViewHolder vh = (ThumbnailViewHolder) holder;
        // If the cursor is null or the position cannot be reached, the holder keeps the URI and
        // image from its previous binding.
        Uri thumbnailUri = null;

        // Get the URI
        if (cursor != null && cursor.moveToPosition(position))
        {
            final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID));
            thumbnailUri = Uri.parse(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI + "/" + id);
        }

        // Bind the thumbnail image
        if (thumbnailUri != null)
        {
            vh.uri = thumbnailUri;
            ImageLoader.loadUri(vh.photoView.getContext(), vh.uri, vh.photoView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with no parent, so the inflater does not apply layout params from the item root
        // to the parent.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_photo_view, null);
        return new ThumbnailViewHolder(view);
    }

    //endregion

    //region Thumbnail view holder

    class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        //region Fields

        public Uri uri;
        public ImageView photoView;

        //endregion

        //region Constructors

        public ThumbnailViewHolder(View itemView)
        {
            super(itemView);
            // The item layout must contain photo_view as an ImageView, or the cast or the listener
            // setup fails.
            photoView = (ImageView) itemView.findViewById(R.id.photo_view);
            photoView.setOnClickListener(this);
        }

        //endregion

        //region View

        @Override
        public void onClick(View view)
        {
            // Is there a listener?
            final SelectionCallback currentListener = listener;
            // Taps do nothing while no SelectionCallback is set; the field is read once, so the
            // whole handler uses one value.
            if (null != currentListener)
            {
                // Select the tapped image on the MCP screen
                final Uri selectedUri = uri;
                // The listener must be an MCPPlaceholderListener; any other SelectionCallback
                // throws ClassCastException here.
                final MCPPlaceholderListener handler = (MCPPlaceholderListener) currentListener;
                // In order: records RECOMMENDED, logs the event, stores the URI, shows the large
                // image with the current search text, builds a dialog from the activity's message,
                // then signals the selection.
                MCPActivity.setTrackingState(handler.activity, "RECOMMENDED");
                FenrozaApp.sendEvent("MCP", "MCP_SEARCH_SELECTED");
                MCPActivity.setPhotoUri(handler.activity, selectedUri);
                MCPActivity.getSelectedResultView(handler.activity).showLargeImage(selectedUri, MCPActivity.getSearchEditText(handler.activity).getText().toString());
                final MCPActivity activity = handler.activity;
                MCPActivity.setDialog(activity, AppUtils.createDialog(activity, MCPActivity.getDialogMessage(activity)));
                MCPActivity.onImageSelected(handler.activity);
            }
        }

        //endregion
    }

    //endregion

    //region Nested types

    //region Callback

    public interface SelectionCallback
    {
    }

    //endregion

    //endregion
}
