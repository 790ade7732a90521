/*
 * RecyclerView adapter for a grid of image search results. Each cell loads the result's thumbnail
 * URL into an ImageView. When a cell is tapped, the bound BingImageData goes to the optional
 * BingImageSelectListener. setImages swaps the whole list and triggers a full rebind.
 */
package app.mcp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.ImageLoader;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.BingImageData;

import java.util.List;

public class BingImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public BingImageSelectListener listener;
    public List<BingImageData> images;

    /**
     * Inner, non-static holder, so it reads the adapter's current listener at click time.
     */
    class BingImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on every bind, so a recycled holder reports the item it now shows, not the one it
         * was created for.
         */
        public BingImageData image;
        public ImageView photoView;

        public BingImageViewHolder(View itemView) {
            super(itemView);
            this.photoView = (ImageView) itemView.findViewById(R.id.photo_view);
            this.photoView.setOnClickListener(this);
        }

        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (BingImageAdapter.this.listener != null) {
                BingImageAdapter.this.listener.onImageClick(this.image);
            }
        }
    }

    public interface BingImageSelectListener {
        void onImageClick(BingImageData bingImageData);
    }

    public BingImageAdapter(Context context, List<BingImageData> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnImageClickListener(BingImageSelectListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return this.images.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        BingImageViewHolder holder = (BingImageViewHolder) vHolder;
        BingImageData image = this.images.get(position);
        holder.image = image;
        ImageLoader.loadUrl(holder.photoView.getContext(), image.thumbnailUrl, holder.photoView);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so this call does not apply the layout params of the item
        // XML root.
        return new BingImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.grid_item_photo_view, null));
    }

    /**
     * Replaces the list reference itself and redraws all cells. The list is not copied.
     */
    public void setImages(List<BingImageData> images) {
        this.images = images;
        notifyDataSetChanged();
    }
}
