package app.communities.callbacks;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenroza.app.features.communities.CreateCommunityActivity;

import f.f.a.g.a.f_2;
import f.f.a.g.b.b_2;

/**
 * Only shows the bitmap and stores it as the selected image. The loader, the remove button and the
 * clickability of the upload area are left as they are.
 */
public class ThumbnailTarget extends f_2 {

    public final CreateCommunityActivity activity;

    public ThumbnailTarget(CreateCommunityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(@NonNull Object o, @Nullable b_2 transition) {
        Bitmap bitmap = (Bitmap) o;
        activity.imageViewUploadedImage.setImageBitmap(bitmap);
        CreateCommunityActivity.setSelectedBitmap(activity, bitmap);
    }
}
