package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Callback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageLoader {
    /**
     * Matches an underscore, digits, then an underscore or x (either case), then digits, only at
     * the very end of the string.
     */
    public static final Pattern sizeSuffixPattern = Pattern.compile("(_[0-9]+(_|x)[0-9]+)$", Pattern.CASE_INSENSITIVE);

    /**
     * Removes a trailing size suffix: "photo_200x300" matches "_200x300", lastIndexOf gives 5, and
     * the result is "photo"; "img_640x480.jpg" has no suffix at its end and comes back unchanged.
     */
    public static String stripSizeSuffix(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }

        String formatSpecifier = "";
        Matcher matcher = sizeSuffixPattern.matcher(imageUrl);
        while (matcher.find()) {
            formatSpecifier = matcher.group(1);
        }

        // With no match the specifier stays empty, so lastIndexOf returns the length, the tail is
        // empty and the URL is returned as it was.
        int suffixIndex = imageUrl.lastIndexOf(formatSpecifier);
        if (suffixIndex >= 0) {
            String end = imageUrl.substring(suffixIndex);
            // The specifier is used as a regex here; it holds only digits, underscores and x, so
            // it matches itself literally.
            end = end.replaceFirst(formatSpecifier, "");
            imageUrl = imageUrl.substring(0, suffixIndex) + end;
        }

        return imageUrl;
    }

    /**
     * A resource id of 0 loads nothing; any other id is loaded by Glide into the view with a
     * circular crop.
     */
    public static void loadDrawable(Context context, int resourceId, ImageView target) {
        if (resourceId == 0) {
            return;
        }

        // The application context ties this request to the app's lifetime rather than to an
        // activity's.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context.getApplicationContext())
                .load(Integer.valueOf(resourceId));
        requestBuilder.apply(new RequestOptions()
                .circleCrop());
        requestBuilder.into(target);
    }

    // Load image from URL
    public static void loadUrl(Context context, String url, ImageView target) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // No callback is attached, so success and failure are not reported.
        Picasso.with(context).load(url).into(target, null);
    }

    /**
     * Unlike loadUrl, there is no empty check; the Uri goes straight to Picasso.
     */
    public static void loadUri(Context context, Uri uri, ImageView target) {
        Picasso.with(context).load(uri).into(target, null);
    }

    public static void loadUrlWithCallback(Context context, String url, ImageView target, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Picasso.with(context).load(url).into(target, callback);
    }

    public static void loadResourceImage(Context context, @DrawableRes int resource, ImageView target) {
        Picasso.with(context).load(resource).into(target, null);
    }

    /**
     * Returns Glide's ViewTarget so the caller can later clear or replace the center-cropped
     * request.
     */
    public static ViewTarget<ImageView, Drawable> intoDrawableTarget(ImageView target, @DrawableRes int resource) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(target.getContext())
                .load(Integer.valueOf(resource));
        requestBuilder.apply(new RequestOptions()
                .centerCrop());

        return requestBuilder.into(target);
    }

    /**
     * Delivers the loaded image to a Picasso Target instead of a view; an empty URL starts no
     * request.
     */
    public static void loadIntoTarget(Context context, String url, Target target) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestCreator requestCreator = Picasso.with(context).load(url);
        requestCreator.into(target);
    }

    /**
     * Glide decodes the URL as a Bitmap and hands it to the SimpleTarget; an empty URL starts no
     * request.
     */
    public static void fetchBitmap(Context context, String url, SimpleTarget bitmapTarget) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestBuilder bitmapRequest = Glide.with(context).asBitmap();
        bitmapRequest.load((Object) url);
        bitmapRequest.into(bitmapTarget);
    }

    /**
     * Same flow as the String overload, but keyed on a Uri and skipped only when it is null.
     */
    public static void fetchBitmap(Context context, Uri uri, SimpleTarget bitmapTarget) {
        if (uri == null) {
            return;
        }

        RequestBuilder bitmapRequest = Glide.with(context).asBitmap();
        bitmapRequest.load((Object) uri);
        bitmapRequest.into(bitmapTarget);
    }

    public static void loadBitmap(Context context, Bitmap bitmap, ImageView target) {
        if (bitmap == null) {
            return;
        }

        RequestBuilder bitmapRequest = Glide.with(context).asBitmap();
        bitmapRequest.load((Object) bitmap);
        // Disk caching is turned off, so the in-memory bitmap is not written to Glide's disk
        // cache.
        bitmapRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
        bitmapRequest.into(target);
    }
}
