// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper, not served by
// any registry here): com.theartofdev.edmodo.cropper.CropImageView, a view that loads an image from a Uri off the
// main thread, shows it, and crops it to the crop window (the largest centred window of the aspect ratio when the
// ratio is fixed, else the whole image), handing the cropped bitmap to its listener.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends FrameLayout {

    /** The shape of the crop window. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** Called when setImageUriAsync has loaded the image or failed to. */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** Called when getCroppedImageAsync has cropped the image or failed to. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the cropped bitmap, or the error that stopped it. */
    public static class CropResult {
        private final Bitmap mBitmap;
        private final Uri mUri;
        private final Exception mError;
        private final Rect mCropRect;

        CropResult(Bitmap bitmap, Uri uri, Exception error, Rect cropRect) {
            mBitmap = bitmap;
            mUri = uri;
            mError = error;
            mCropRect = cropRect;
        }

        public boolean isSuccessful() {
            return mError == null;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public Uri getOriginalUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }

        public Rect getCropRect() {
            return mCropRect;
        }
    }

    private final ImageView mImageView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Bitmap mBitmap;
    private Uri mImageUri;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    private boolean mFixAspectRatio;
    private CropShape mCropShape = CropShape.RECTANGLE;

    private OnSetImageUriCompleteListener mOnSetImageUriCompleteListener;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        mFixAspectRatio = true;
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
    }

    public boolean isFixAspectRatio() {
        return mFixAspectRatio;
    }

    public void setCropShape(CropShape cropShape) {
        mCropShape = cropShape;
    }

    public CropShape getCropShape() {
        return mCropShape;
    }

    public Uri getImageUri() {
        return mImageUri;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mOnSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /** Decodes the image behind uri on a worker thread, then shows it and tells the listener. */
    public void setImageUriAsync(final Uri uri) {
        if (uri == null) {
            return;
        }
        mImageUri = uri;
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                Exception error = null;
                InputStream in = null;
                try {
                    in = context.getContentResolver().openInputStream(uri);
                    decoded = BitmapFactory.decodeStream(in);
                    if (decoded == null) {
                        error = new RuntimeException("Failed to decode image: " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                final Bitmap bitmap = decoded;
                final Exception loadError = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(mImageUri)) {
                            return; // a newer image was set meanwhile
                        }
                        if (bitmap != null) {
                            mBitmap = bitmap;
                            mImageView.setImageBitmap(bitmap);
                        }
                        OnSetImageUriCompleteListener listener = mOnSetImageUriCompleteListener;
                        if (listener != null) {
                            listener.onSetImageUriComplete(CropImageView.this, uri, loadError);
                        }
                    }
                });
            }
        }).start();
    }

    /** The crop window in image pixels: the whole image, or its largest centred window of the fixed ratio. */
    public Rect getCropRect() {
        if (mBitmap == null) {
            return null;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        if (!mFixAspectRatio) {
            return new Rect(0, 0, width, height);
        }
        int cropWidth = width;
        int cropHeight = (int) ((long) width * mAspectRatioY / mAspectRatioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * mAspectRatioX / mAspectRatioY);
        }
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    /** Crops the shown image to the crop window on a worker thread and hands the result to the listener. */
    public void getCroppedImageAsync() {
        final OnCropImageCompleteListener listener = mOnCropImageCompleteListener;
        if (listener == null) {
            throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
        }
        final Bitmap source = mBitmap;
        final Uri uri = mImageUri;
        final Rect rect = getCropRect();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = null;
                try {
                    if (source == null) {
                        throw new IllegalStateException("No image to crop");
                    }
                    cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                } catch (Exception e) {
                    error = e;
                }
                final CropResult result = new CropResult(cropped, uri, error, rect);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCropImageComplete(CropImageView.this, result);
                    }
                });
            }
        }).start();
    }
}
