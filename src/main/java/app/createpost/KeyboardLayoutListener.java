/*
 * Infers on every global layout pass whether the soft keyboard is open by comparing the root
 * view's height with the content view's height, then rearranges CreatePostActivity to match. With
 * the keyboard up it hides the metadata view, shows a thumbnail or the upload button in place of
 * the image container, and shrinks the scroll view to 130dp. With it down it restores the metadata
 * view and the image container and grows the scroll view to 320dp. For LOOKING_TO_MEET posts, all
 * image controls are hidden after either branch.
 */
package app.createpost;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.model.PostCategory;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View anchor;
    private final CreatePostActivity host;

    public KeyboardLayoutListener(CreatePostActivity createPostActivity, View contentView) {
        this.host = createPostActivity;
        this.anchor = contentView;
    }

    @Override
    public void onGlobalLayout() {
        // The root spans the whole window, while the anchor loses the area the keyboard covers;
        // for example, a 1920px root and a 1100px anchor give an 820px gap.
        int heightDiff = anchor.getRootView().getHeight() - anchor.getHeight();
        float scale = host.getResources().getDisplayMetrics().density;
        // The threshold is in dp. At density 3.0 it is 300px, so the 820px gap above counts as a
        // keyboard.
        if (heightDiff > (int) (100.0f * scale)) { // if more than 100dp,
            // its probably a keyboard...
            if (host.metaDataView != null) {
                host.metaDataView.setVisibility(View.GONE);
            }

            if (!PostCategory.LOOKING_TO_MEET.equals(host.postType)) {
                if (host.imageUrlText.length() > 0) {
                    host.thumbnailImage.setVisibility(View.VISIBLE);
                    host.imageUploadButton.setVisibility(View.GONE);
                } else {
                    host.thumbnailImage.setVisibility(View.GONE);
                    host.imageUploadButton.setVisibility(View.VISIBLE);
                }
                host.imageUploadContainer.setVisibility(View.GONE);
            }

            // params is the view's live LayoutParams object, so changing it and calling
            // requestLayout resizes the scroll view without a call to setLayoutParams.
            ViewGroup.LayoutParams params = host.scrollView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (130 * scale); //130dp is the height of the ScrollView while the keyboard is visible.
            host.scrollView.requestLayout();
        } else {
            // ..otherwise the keyboard
            // is probably
            // hidden...
            if (host.metaDataView != null) {
                host.metaDataView.setVisibility(View.VISIBLE);
            }

            if (!PostCategory.LOOKING_TO_MEET.equals(host.postType)) {
                if (host.imageUrlText.length() > 0) {
                    host.thumbnailImage.setVisibility(View.GONE);
                    host.imageUploadButton.setVisibility(View.GONE);
                    host.imageUploadContainer.setVisibility(View.VISIBLE);
                } else {
                    host.imageUploadButton.setVisibility(View.VISIBLE);
                }
            }

            ViewGroup.LayoutParams params = host.scrollView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (320 * scale);
            host.scrollView.requestLayout();

        }
        if (PostCategory.LOOKING_TO_MEET.equals(host.postType)) {
            host.thumbnailImage.setVisibility(View.GONE);
            host.imageUploadButton.setVisibility(View.GONE);
            host.imageUploadContainer.setVisibility(View.GONE);
        }
    }
}
