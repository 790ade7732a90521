/*
 * A compound card that inflates its own layout and shows one chosen search result in one of two
 * modes: an info row with title, query, source and thumbnail, or a single large image loaded from
 * a Uri. Each bind method switches visibility between info_container and large_image_container, so
 * the bind that ran last decides the mode. Taps on the thumbnail or the image go to listener
 * objects that receive this view and its data. The two static helpers start ImageViewerActivity
 * with either an "image_url" extra or the Uri as intent data.
 */
package com.fenroza.app.features.mcp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.datamodel.MCPResultItemData;

import app.mcp.BingImageClickListener;
import app.mcp.ThumbnailClickListener;
import app.mcp.UriClickListener;
import app.image.ImageLoader;

public class MCPSelectedSearchResultView extends LinearLayout {

	public TextView titleView;
    public ProgressBar progressBar;
	public TextView sourceView;
	public TextView queryView;
    public View removeView;

	public ImageView thumbnailView;
	public View videoIconView;

	/**
	 * All three constructors end in initView, so the child views exist whether the card is built
	 * from XML or from code.
	 */
	public MCPSelectedSearchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MCPSelectedSearchResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MCPSelectedSearchResultView(Context context) {
		super(context);
		initView(context);
	}

	public final void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated children attach to this layout itself, which is why findViewById on this
		// view finds them straight afterwards.
		inflater.inflate(R.layout.layout_mcp_selected_serch_result, this);
		titleView = (TextView) findViewById(R.id.textview_mcp_result_title);
        queryView = (TextView) findViewById(R.id.textview_query);
		sourceView = (TextView) findViewById(R.id.textview_mcp_result_source);
		thumbnailView = (ImageView)findViewById(R.id.imageview_mcp_result_thumbnail);
		videoIconView = findViewById(R.id.imageview_mcp_result_video_icon);
        removeView = findViewById(R.id.imageview_mcp_result_remove);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_mcp_seleceted_card);
        // The progress bar stays visible from here until a bind method hides it.
        AppUtils.setupProgressBar(context, progressBar);
	}

    public void setOnRemoveClickListener(OnClickListener listener) {
        removeView.setOnClickListener(listener);
    }

	public void bindResultItem(MCPResultItemData resultData) {
        // Hides the spinner; bindBingImage does not touch it, so after that bind it keeps whatever
        // visibility it already had.
        progressBar.setVisibility(View.GONE);
        findViewById(R.id.info_container).setVisibility(View.VISIBLE);
        findViewById(R.id.large_image_container).setVisibility(View.GONE);

		titleView.setText(resultData.title);
        queryView.setText(resultData.searchQuery);
		sourceView.setText(resultData.sourceUrl);
		// Only the small thumbnail is loaded here; the click listener gets the whole result item.
		ImageLoader.loadUrl(getContext(), resultData.thumbNailSmall, thumbnailView);
		
		videoIconView.setVisibility(resultData.isVideo ? View.VISIBLE : View.GONE);
		thumbnailView.setOnClickListener(new ThumbnailClickListener(this, resultData));
	}

    public void bindBingImage(BingImageData bingImageData) {
        findViewById(R.id.info_container).setVisibility(View.VISIBLE);
        findViewById(R.id.large_image_container).setVisibility(View.GONE);

        // A Bing image carries only a query, so the query fills both the title and the query rows,
        // and the source is the fixed text "bing.com".
        titleView.setText(bingImageData.searchQuery);
        queryView.setText(bingImageData.searchQuery);
        sourceView.setText("bing.com");
        ImageLoader.loadUrl(getContext(), bingImageData.thumbnailUrl, thumbnailView);

        videoIconView.setVisibility(View.GONE);
        thumbnailView.setOnClickListener(new BingImageClickListener(this, bingImageData));
    }

    public void showLargeImage(Uri uri, String query) {
        progressBar.setVisibility(View.GONE);
        findViewById(R.id.info_container).setVisibility(View.GONE);
        findViewById(R.id.large_image_container).setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) findViewById(R.id.imageview_mcp_result_large);
        // The picture comes from the uri, and a tap passes that same uri to UriClickListener.
        ImageLoader.loadUri(getContext(), uri, imageView);
        queryView.setText(query);
        imageView.setOnClickListener(new UriClickListener(this, uri));
    }

    /**
     * The url travels as the "image_url" extra, whereas openImageViewerForUri puts the Uri in the
     * intent's data.
     */
    public static void openImageViewerForUrl(Context context, String url) {
        context.startActivity(new Intent(context, ImageViewerActivity.class)
                .putExtra("image_url", url));
    }

    public static void openImageViewerForUri(Context context, Uri uri) {
        context.startActivity(new Intent(context, ImageViewerActivity.class)
                .setData(uri));
    }
}
