/*
 * Shows a grid of theme photos for an interest and returns the one the user taps. onCreate reads
 * "interestId" and, when it is present, asks the API for themes through ThemesCallback.
 * ThemeGridAdapter binds each JSON item's "image" and "id" into a reusable ThemeItemView. A tap on
 * that view's photo calls finishWithTheme, which returns photoUrl and theme_id with RESULT_OK.
 */
package com.fenroza.app.features.events.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.google.gson.JsonArray;

import app.api.ApiClient;
import app.base.BaseActivity;
import app.events.create.listeners.ThemesCallback;
import app.image.ImageLoader;

public class ThemePhotoPickerActivity extends BaseActivity {
    public GridView themeGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theme_photo_picker);
        this.themeGrid = (GridView) findViewById(R.id.theme_picker_grid);
        TextView pageTitle = (TextView) findViewById(R.id.headerTextView);
        pageTitle.setText(R.string.title_select_theme_image);

        String interestId = getIntent().getStringExtra("interestId");
        // Without an interestId no request is made and the grid gets no themes.
        if (interestId != null) {
            ApiClient.apiService.getThemes(interestId, new ThemesCallback(this));
        }

        setupBackButton();
    }

    /**
     * The caller reads the extras "photoUrl" and "theme_id"; the exit animation is suppressed.
     */
    public final void finishWithTheme(String photoUrl, String themeId) {
        Intent intent = new Intent();
        intent.putExtra("photoUrl", photoUrl);
        intent.putExtra("theme_id", themeId);

        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * getItem returns null and every id is 0, so selection is handled by each item view's own
     * click listener, not by the grid.
     */
    public class ThemeGridAdapter extends BaseAdapter {
        public JsonArray items;

        public ThemeGridAdapter(JsonArray items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThemeItemView item;

            // Only ThemeItemView instances are created here, so a recycled view can be cast back
            // to one.
            if (convertView != null) {
                item = (ThemeItemView) convertView;
            } else {
                item = new ThemeItemView(ThemePhotoPickerActivity.this);
            }

            // Each element must be a JSON object with string "image" and "id" fields; otherwise
            // this line throws.
            String imageUrl = this.items.get(position).getAsJsonObject().getAsJsonPrimitive("image").getAsString();
            String themeId = this.items.get(position).getAsJsonObject().getAsJsonPrimitive("id").getAsString();
            // The values are stored on the view on every bind, so a recycled view returns the item
            // it currently shows when tapped.
            item.photoUrl = imageUrl;
            item.themeId = themeId;
            ImageLoader.loadUrl(item.getContext(), imageUrl, item.photoView);

            return item;
        }
    }

    /**
     * Inflates its card layout into itself; only the photo is clickable.
     */
    private class ThemeItemView extends FrameLayout implements View.OnClickListener {
        public String photoUrl;
        public String themeId;
        public ImageView photoView;

        public ThemeItemView(Context context) {
            super(context);

            LayoutInflater.from(context).inflate(R.layout.cardview_theme_photo_picker_item, this);
            this.photoView = (ImageView) findViewById(R.id.theme_photo);
            this.photoView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            finishWithTheme(this.photoUrl, this.themeId);
        }
    }
}
