/*
 * Downloads a bitmap in the background and shows it in the held ImageView. doInBackground fetches
 * it through AppUtils.downloadBitmap, and onPostExecute sets it on the main thread.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.dialog.AppUtils;

import java.io.IOException;

public class BitmapLoadTask extends AsyncTask {

    public ImageView imageView;

    public BitmapLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Bitmap bitmap = null;

        try {
            // The array passed to execute must be a String[] whose first element is the URL; any
            // other array type throws ClassCastException.
            bitmap = AppUtils.downloadBitmap(((String[]) params)[0]);
        } catch (IOException e) {
            bitmap = null;
        }

        return bitmap;
    }

    @Override
    public void onPostExecute(Object bitmapObject) {
        Bitmap bitmap = (Bitmap) bitmapObject;
        // A failed download yields null, so the view keeps whatever image it already showed.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
