/*
 * Shows album photos as a grid of thumbnails. The private adapter reads the outer photos field on
 * every call, so setAlbum only needs to swap the list and notify. Subclasses supply
 * onPhotoSelected, which AlbumGridItemClickListener calls on a cell tap, and onLastPhoto, which
 * the scroll listener calls when the last cell comes into view.
 */
package app.events.album.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import app.image.ImageLoader;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.EventAlbumPhoto;

import java.util.List;

public abstract class EventAlbumGridView extends FrameLayout {

    public List<EventAlbumPhoto> photos;
    public GridView grid;

    public EventAlbumGridView(Context context, List<EventAlbumPhoto> photos) {
        super(context);
        this.photos = photos;
        View rootView = LayoutInflater.from(context).inflate(R.layout.cardview_album_grid, this);
        grid = (GridView) rootView.findViewById(R.id.grid);
        // GridView asks the adapter for its count while the adapter is being set, so photos must
        // already be non-null when the constructor runs.
        grid.setAdapter(new PhotoGridAdapter(null));
        grid.setOnItemClickListener(new AlbumGridItemClickListener(this));
        rootView.setOnClickListener(new AlbumClickListener(this));
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
                // Reached the end of the grid
                if ((firstVisibleItem + visibleItemCount) != 0 && (firstVisibleItem + visibleItemCount) == totalItemCount) {
                    onLastPhoto();
                }
            }
        });
    }

    public abstract void onLastPhoto();

    public abstract void onPhotoSelected(int position);

    /**
     * Notifying is enough because the adapter reads this.photos on each call rather than keeping
     * its own copy.
     */
    public void setAlbum(List<EventAlbumPhoto> photos) {
        this.photos = photos;
        ((PhotoGridAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    private class AlbumGridItemView extends FrameLayout {

        public ImageView photoView;

        public AlbumGridItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.cardview_album_grid_item, this);
            photoView = (ImageView) findViewById(R.id.photo);
        }
    }

    private class PhotoGridAdapter extends BaseAdapter {
        public PhotoGridAdapter(AlbumGridItemClickListener albumGridItemClickListener) {
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AlbumGridItemView gridItemView;
            // Reuses the recycled cell, assuming the grid only hands back views this adapter
            // created.
            if (view != null) {
                gridItemView = (AlbumGridItemView) view;
            } else {
                gridItemView = new AlbumGridItemView(getContext());
            }
            String uri = photos.get(i).uri;
            // Clears the cell first so that a recycled cell starts blank instead of showing its
            // previous photo until loadUrl sets the new one.
            gridItemView.photoView.setImageResource(android.R.color.transparent);

            ImageLoader.loadUrl(gridItemView.getContext(), uri, gridItemView.photoView);

            return gridItemView;
        }
    }
}
