/*
 * Looks up each view field of CreateCommunityActivity in source by its layout id and assigns it
 * with the expected type. Utils.findRequiredViewAsType throws an exception whose message includes
 * the quoted field description when a view is missing or of another type. The layout must
 * therefore contain all eight ids before onCreate touches the fields. unbind leaves the fields
 * set.
 */
package com.fenroza.app.features.communities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.InputTextBox;

import butterknife.internal.Utils;

public class CreateCommunityActivity_ViewBinding implements Unbinder {

    @UiThread
    public CreateCommunityActivity_ViewBinding(CreateCommunityActivity target, View source) {

        target.titleBox = Utils.findRequiredViewAsType(source, R.id.inputtextbox_title, "field 'titleBox'", InputTextBox.class);
        target.taglineBox = Utils.findRequiredViewAsType(source, R.id.inputtextbox_tagline, "field 'taglineBox'", InputTextBox.class);
        // The loader field is found under the id glynkloader rather than a matching name, so
        // renaming the id or the field must keep this line in step.
        target.uploadImageLoader = Utils.findRequiredViewAsType(source, R.id.glynkloader, "field 'uploadImageLoader'", FenrozaLoaderView.class);
        target.descriptionBox = Utils.findRequiredViewAsType(source, R.id.inputtextbox_description, "field 'descriptionBox'", InputTextBox.class);
        target.imageViewUploadedImage = Utils.findRequiredViewAsType(source, R.id.imageview_uploaded_image, "field 'imageViewUploadedImage'", ImageView.class);
        target.imageViewRemoveUploadedImage = Utils.findRequiredViewAsType(source, R.id.imageview_remove_image, "field 'imageViewRemoveUploadedImage'", ImageView.class);
        target.uploadImageContainer = Utils.findRequiredViewAsType(source, R.id.relativelayout_upload_image, "field 'uploadImageContainer'", RelativeLayout.class);
        target.frameLayoutUploadedImage = Utils.findRequiredViewAsType(source, R.id.framelayout_uploaded_image_container, "field 'frameLayoutUploadedImage'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
