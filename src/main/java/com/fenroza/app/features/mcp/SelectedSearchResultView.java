/*
 * An editable card for a chosen search result: a large image with its source link, plus an
 * EditText added in code that holds a title the user may change. Each bind method fills the image
 * and text from one source (a Bing image, a local Uri, a plain URL or a search result item). It
 * sets a tap on the image that opens ImageViewerActivity with a shared-element transition named
 * "image", then focuses the text box with the soft keyboard open. showLoading swaps the image for
 * the spinner until one of the binds hides the spinner again. The view's Context must be an
 * Activity, because the transition code casts it to one.
 */
package com.fenroza.app.features.mcp;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.datamodel.MCPResultItemData;

import app.mcp.SelectedResultImageClickListener;
import app.image.ImageLoader;

public class SelectedSearchResultView extends LinearLayout {

    public ImageView imageView;
    public EditText editText;
    public ProgressBar progressBar;
    public TextView sourceView;
    public LinearLayout sourceLinkContainer;

    public ImageView closeView;

    public SelectedSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectedSearchResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SelectedSearchResultView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Static access to imageView for code that holds only a reference to the view.
     */
    public static ImageView getImageView(SelectedSearchResultView view) {
        return view.imageView;
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_selected_serch_result, this);

        sourceView = (TextView) findViewById(R.id.textview_feed_post_preview_source);
        sourceLinkContainer = (LinearLayout) findViewById(R.id.source_link);
        imageView = (ImageView) findViewById(R.id.imageview_mcp_result_large);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        closeView = (ImageView) findViewById(R.id.close_icon);

        AppUtils.setupProgressBar(context, progressBar);
        // The EditText is created in code rather than in the layout and added last, so it sits
        // after every inflated child in this LinearLayout.
        editText = new EditText(context);
        addView(editText);
    }

    public EditText getEditableView() {
        return editText;
    }

    /**
     * Returns the current text, which may have been edited by the user, not the title that was
     * first bound.
     */
    public String getTitle() {
        return editText.getText().toString();
    }

    public void setTitleLayoutBackground(int color) {
    }

    public void setOnRemoveClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void applyTransparentBackground() {
        // The card switches to a transparent background only when the inflated layout contains an
        // info_container; otherwise it is left as it is.
        if (findViewById(R.id.info_container) != null) {
            setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    public void setTitlemaxLength(int maxLength) {
        // Replaces any existing filters on the box with this single one; with maxLength 100, both
        // typing and setText of a 120-character title keep only the first 100 characters.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
    }

    public boolean focusEditText() {
        editText.requestFocus();
        // Moves the cursor after the last character, so the user keeps typing at the end of the
        // bound title; the method always returns true.
        editText.setSelection(editText.getText().length());
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        return true;
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public void bindBingImage(BingImageData bingImageData) {
        // An empty thumbnailUrl hides the whole card, but the fields below are still filled and
        // focus is still requested.
        if (TextUtils.isEmpty(bingImageData.thumbnailUrl)) {
            setVisibility(View.GONE);
        }

        editText.setText(bingImageData.searchQuery);
        sourceView.setText("bing.com");
        ImageLoader.loadUrl(getContext(), bingImageData.thumbnailUrl, imageView);

        imageView.setOnClickListener(new SelectedResultImageClickListener(this, bingImageData));
        focusEditText();
    }

    /**
     * Static bridge so SelectedResultImageClickListener can open the viewer through this view.
     */
    public static void openImageViewer(SelectedSearchResultView view, Context context, String url, ImageView toolbarImage) {
        view.openImageViewerWithTransition(context, url, toolbarImage);
    }

    public final void openImageViewerWithTransition(Context context, String url, ImageView toolbarImage) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("image_url", url);
        // The cast requires the Context to be an Activity; toolbarImage is the shared element that
        // animates into the viewer under the name "image".
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity)context, toolbarImage, "image" );
        // start the new activity
        context.startActivity(intent, options.toBundle());
    }

    public void showLoading(String query) {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the image's space, so the card does not change size
        // while it loads.
        imageView.setVisibility(View.INVISIBLE);
    }

    public void bindLargeImage(Uri uri, String query) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // A local Uri has no web source, so the source link is hidden while still keeping its
        // space.
        sourceLinkContainer.setVisibility(View.INVISIBLE);
        editText.setText(query);
        ImageLoader.loadUri(getContext(), uri, imageView);

        imageView.setOnClickListener(link -> {
            Context context = getContext();
            ImageView toolbarImage = imageView;
            Intent intent = new Intent(context, ImageViewerActivity.class);
            // Unlike the URL paths, the Uri travels as intent data rather than as the "image_url"
            // extra.
            intent.setData(uri);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity)context, toolbarImage, "image" );
            // start the new activity
            context.startActivity(intent, options.toBundle());
        });
        focusEditText();
    }

    public void bindImageUrl(String url, String query) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.loadUrl(getContext(), url, imageView);
        editText.setText(query);

        imageView.setOnClickListener(link -> {
            Context context = getContext();
            ImageView toolbarImage = imageView;
            openImageViewerWithTransition(context, url, toolbarImage);
        });
        focusEditText();
    }

    public void bindResultItem(MCPResultItemData resultData) {

        // An empty full-size thumbNail hides the card and skips all binding; thumbNailSmall is not
        // checked.
        if (TextUtils.isEmpty(resultData.thumbNail)) {
            setVisibility(View.GONE);
        } else {

            progressBar.setVisibility(View.GONE);
            editText.setText(resultData.title);

            if (TextUtils.isEmpty(resultData.sourceUrl)) {

                sourceLinkContainer.setVisibility(View.INVISIBLE);

            } else {
                sourceView.setText(resultData.sourceUrl);
                sourceLinkContainer.setVisibility(View.VISIBLE);
            }

            // The small thumbnail is shown on the card, while a tap opens the full thumbNail in
            // the viewer.
            ImageLoader.loadUrl(getContext(), resultData.thumbNailSmall, imageView);
            imageView.setOnClickListener(link -> {
                Context context = getContext();
                ImageView toolbarImage = imageView;
                openImageViewerWithTransition(context, resultData.thumbNail, toolbarImage);
            });
            // Made visible here in case an earlier showLoading left it INVISIBLE.
            imageView.setVisibility(View.VISIBLE);
            focusEditText();
        }
    }
}
