package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import f.f.a.c.b.p;
import f.k.b.C;
import f.k.b.H;
import f.k.b.I;
import f.k.b.O;
import f.k.b.P;
import f.k.b.V;
import f.k.b.l_2;
import f.k.b.w;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageLoader {
    /**
     * Matches a trailing size suffix such as "_200x300", "_640_480" or "_100X100". The $ anchor
     * means a suffix before an extension, as in "a_200x300.jpg", is not matched.
     */
    public static final Pattern sizeSuffixPattern = Pattern.compile("(_[0-9]+(_|x)[0-9]+)$", Pattern.CASE_INSENSITIVE);

    /**
     * Removes that suffix, so "photo_200x300" becomes "photo". Null or empty input is returned as
     * is.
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

        int i = imageUrl.lastIndexOf(formatSpecifier);
        if (i >= 0) {
            String end = imageUrl.substring(i);
            // The suffix holds only digits, underscores and x, so using it as a regex here matches
            // it literally.
            end = end.replaceFirst(formatSpecifier, "");
            imageUrl = imageUrl.substring(0, i) + end;
        }

        return imageUrl;
    }

    public static void loadDrawable(Context context, int resourceId, ImageView target) {
        // Zero is not a valid resource id, so nothing is loaded and the view keeps what it shows.
        if (resourceId == 0) {
            return;
        }

        f.f.a.j_2<Drawable> requestBuilder = f.f.a.c_2.c(context.getApplicationContext())
                .a(Integer.valueOf(resourceId));
        requestBuilder.a(new f.f.a.g.e_2()
                .b(f.f.a.c.d.a.k_2.c,
                        new f.f.a.c.d.a.i_2()));
        requestBuilder.a(target);
    }

    // Load image from URL
    public static void loadUrl(Context context, String url, ImageView target) {
        // An empty URL returns before any request is made, leaving the target unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        C.a(context).a(url).a(target, null);
    }

    public static void loadUri(Context context, Uri uri, ImageView target) {
        C.a(context).a(uri).a(target, null);
    }

    public static void loadUrlWithCallback(Context context, String url, ImageView target, l_2 callback) {
        // An empty URL returns early, and the callback is never invoked.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        C.a(context).a(url).a(target, callback);
    }

    public static void loadResourceImage(Context context, @DrawableRes int resource, ImageView target) {
        C.a(context).a(resource).a(target, null);
    }

    public static f.f.a.g.a.i_2<ImageView, Drawable> intoDrawableTarget(ImageView target, @DrawableRes int resource) {
        f.f.a.j_2<Drawable> requestBuilder = f.f.a.c_2.c(target.getContext())
                .a(Integer.valueOf(resource));
        requestBuilder.a(new f.f.a.g.e_2()
                .b(f.f.a.c.d.a.k_2.b,
                        new f.f.a.c.d.a.g_2()));

        return requestBuilder.a(target);
    }

    public static void loadIntoTarget(Context context, String url, O target) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        I requestCreator = C.a(context).a(url);

        // The time is taken before the argument checks, so it covers the whole call.
        long started = System.nanoTime();
        V.a();

        // A null target or a set e flag throws here instead of loading.
        if (target == null) {
            throw new IllegalArgumentException("Target must not be null.");
        }
        if (requestCreator.e) {
            throw new IllegalStateException("Fit cannot be used with a Target.");
        }

        // Early exit with no request built. target.b gets requestCreator.a() only when f_3 is set,
        // otherwise null.
        if (!requestCreator.c.a()) {
            requestCreator.b.a(target);
            target.b(requestCreator.f_3 ? requestCreator.a() : null);
            return;
        }

        H request = requestCreator.a(started);
        // The lookup below and the action use this same key, so both refer to one entry.
        String requestKey = V.a(request);

        if (w.a(requestCreator.i)) {
            Bitmap bitmap = requestCreator.b.b(requestKey);
            if (bitmap != null) {
                requestCreator.b.a(target);
                // On a hit the target gets the bitmap at once, and no action is queued.
                target.a(bitmap, C.b_2.MEMORY);
                return;
            }
        }

        // target.b is called before the action is queued.
        target.b(requestCreator.f_3 ? requestCreator.a() : null);

        P action = new P(requestCreator.b, target, request, requestCreator.i,
                requestCreator.j, requestCreator.l, requestKey, requestCreator.m, requestCreator.h);

        requestCreator.b.a(action);
    }

    public static void fetchBitmap(Context context, String url, f.f.a.g.a.f_2 bitmapTarget) {
        // An empty URL, or a null URI or bitmap in the overloads below, requests nothing, and the
        // target is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        f.f.a.j_2 bitmapRequest = f.f.a.c_2.c(context).b();
        bitmapRequest.h = url;
        bitmapRequest.m = true;
        bitmapRequest.a(bitmapTarget, null, bitmapRequest.a());
    }

    public static void fetchBitmap(Context context, Uri uri, f.f.a.g.a.f_2 bitmapTarget) {
        if (uri == null) {
            return;
        }

        f.f.a.j_2 bitmapRequest = f.f.a.c_2.c(context).b();
        bitmapRequest.h = uri;
        bitmapRequest.m = true;
        bitmapRequest.a(bitmapTarget, null, bitmapRequest.a());
    }

    public static void loadBitmap(Context context, Bitmap bitmap, ImageView target) {
        if (bitmap == null) {
            return;
        }

        f.f.a.j_2 bitmapRequest = f.f.a.c_2.c(context).b();
        bitmapRequest.h = bitmap;
        bitmapRequest.m = true;
        bitmapRequest.a(f.f.a.g.e_2.b(p.a));
        bitmapRequest.a(target);
    }
}
