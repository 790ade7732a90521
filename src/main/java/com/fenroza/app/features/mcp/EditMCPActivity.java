/*
 * Loads one post by the id passed in the "argPostId" extra and lets the user rewrite its text,
 * capped at maxLength characters, before saving it back through the API. onCreate wires up the
 * views, hands the activity to a text watcher, a submit listener, a back listener and a load
 * callback, then calls getSinglePost, whose response arrives later through EditMCPPostCallback.
 * The public static accessors take the activity as a parameter and read or write its fields, so
 * those helper classes can reach its views and the loaded mcpData. savePost sends whatever the
 * edit box holds at the moment it is called.
 */
package com.fenroza.app.features.mcp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;

import app.api.ApiClient;
import app.base.BaseActivity;
import app.mcp.EditMCPBackClickListener;
import app.mcp.EditMCPPostCallback;
import app.mcp.EditMCPSaveCallback;
import app.mcp.EditMCPSubmitClickListener;
import app.mcp.EditMCPTextWatcher;
import com.google.gson.JsonObject;

public class EditMCPActivity extends BaseActivity {

    public TextView interestView;
    public TextView titleView;
    public TextView sourceView;
    public EditText postEditText;
    public TextView charCountView;
    public View postActionView;
    public View postHeaderView;

    public String postId;
    /**
     * The counter starts at the full 150 because the box is empty when the screen opens.
     */
    public int maxLength = 150;
    public JsonObject mcpData;
    public ImageView thumbnailView;
    public ImageView thumbnailVideoIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mcp);

        Bundle extras = getIntent().getExtras();
        // Without extras, postId stays null, and getSinglePost and savePost both receive that
        // null.
        if (extras != null) {
            postId = extras.getString("argPostId");
        }

        interestView = (TextView) findViewById(R.id.textview_editmcp_interest);
        titleView = (TextView) findViewById(R.id.textview_editmcp_title);
        sourceView = (TextView) findViewById(R.id.textview_editmcp_source);
        thumbnailView = (ImageView) findViewById(R.id.imageview_editmcp_thumbnail);
        thumbnailVideoIcon = (ImageView) findViewById(R.id.imageview_editmcp_video_icon);
        charCountView = (TextView) findViewById(R.id.textview_editmcp_desc_char_count);
        postHeaderView = findViewById(R.id.linearlayout_editmcp_post_text_header);
        // Alpha 0 hides the header while it still takes its layout space, so showing it later does
        // not shift the rest of the screen.
        postHeaderView.setAlpha(0);
        charCountView.setText(Integer.toString(maxLength));

        postEditText = (EditText) findViewById(R.id.edittext_editmcp_post_text);
        postEditText.addTextChangedListener(new EditMCPTextWatcher(this));

        postActionView = findViewById(R.id.linearlayout_editmcp_post_action);
        // The save button starts disabled, and Android does not deliver clicks to a disabled view,
        // so the listener set next does nothing until something enables the button.
        postActionView.setEnabled(false);
        postActionView.setOnClickListener(new EditMCPSubmitClickListener(this));

        // The call is asynchronous: onCreate returns before the post arrives, and the callback
        // gets this activity so it can fill the views.
        ApiClient.apiService.getSinglePost(
                postId,
                new EditMCPPostCallback(this));

        //Showing Title in Header
        TextView toolBarHeading = (TextView) findViewById(R.id.headerTextView);
        toolBarHeading.setText("Edit Post");

        ImageView toolBarLogo = (ImageView) findViewById(R.id.fenroza_logo);
        toolBarLogo.setImageResource(R.drawable.fenroza_header_logo_with_back);
        toolBarLogo.setOnClickListener(new EditMCPBackClickListener(this));
    }


    public static int getMaxLength(EditMCPActivity editMCPActivity) {
        return editMCPActivity.maxLength;
    }

    public static TextView getCharCountView(EditMCPActivity editMCPActivity) {
        return editMCPActivity.charCountView;
    }

    public static ImageView getThumbnailView(EditMCPActivity editMCPActivity) {
        return editMCPActivity.thumbnailView;
    }

    public static ImageView getThumbnailVideoIcon(EditMCPActivity editMCPActivity) {
        return editMCPActivity.thumbnailVideoIcon;
    }

    public static View getPostHeaderView(EditMCPActivity editMCPActivity) {
        return editMCPActivity.postHeaderView;
    }

    public static EditText getPostEditText(EditMCPActivity editMCPActivity) {
        return editMCPActivity.postEditText;
    }

    public static View getPostActionView(EditMCPActivity editMCPActivity) {
        return editMCPActivity.postActionView;
    }

    /**
     * The text is read at call time, so what is saved is exactly what is on screen;
     * EditMCPSaveCallback receives the result.
     */
    public static void savePost(EditMCPActivity editMCPActivity) {
        ApiClient.apiService.mandatoryEditPost(
                editMCPActivity.postId,
                editMCPActivity.postEditText.getText().toString(),
                new EditMCPSaveCallback(editMCPActivity));
    }

    /**
     * Returns the object it stored, so a caller can assign it and use it in one expression.
     */
    public static JsonObject setMcpData(EditMCPActivity editMCPActivity, JsonObject jsonObject) {
        editMCPActivity.mcpData = jsonObject;
        return jsonObject;
    }

    public static JsonObject getMcpData(EditMCPActivity editMCPActivity) {
        return editMCPActivity.mcpData;
    }

    public static TextView getInterestView(EditMCPActivity editMCPActivity) {
        return editMCPActivity.interestView;
    }

    public static TextView getTitleView(EditMCPActivity editMCPActivity) {
        return editMCPActivity.titleView;
    }

    public static TextView getSourceView(EditMCPActivity editMCPActivity) {
        return editMCPActivity.sourceView;
    }
}
