/*
 * Resets the browser menu's anchor icon to the gray three-dots drawable when its popup closes,
 * however it was closed. The activity argument is not kept.
 */
package app.base;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenroza.app.R;
import com.fenroza.app.common.activity.BrowserActivity;

public class MenuDismissListener
        implements PopupWindow.OnDismissListener {
    public final ImageView imageView;

    public MenuDismissListener(BrowserActivity browserActivity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onDismiss() {
        this.imageView.setImageResource(R.drawable.three_dots_gray);
    }
}
