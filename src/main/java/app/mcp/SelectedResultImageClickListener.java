package app.mcp;

import android.view.View;

import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.features.mcp.SelectedSearchResultView;

/**
 * Opens the image viewer on a search result's full image URL when the attached view is tapped.
 */
public class SelectedResultImageClickListener implements View.OnClickListener
{
    public final SelectedSearchResultView view;
    public final BingImageData data;

    public SelectedResultImageClickListener(final SelectedSearchResultView view, final BingImageData data)
    {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(View view)
    {
        // The held result view, not the clicked one, supplies the context and the target image
        // view.
        SelectedSearchResultView.openImageViewer(this.view, this.view.getContext(), data.imageurl, SelectedSearchResultView.getImageView(this.view));
    }
}
