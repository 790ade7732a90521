/*
 * A non-cancelable message dialog with a title, body, OK button and close icon. Callers set both
 * texts and show it in one step through showMessage. OK closes the dialog and then calls the
 * subclass's onOkay, while the close icon only closes it, so onOkay never runs on that path.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;

public abstract class OkayGotItDialog extends Dialog implements View.OnClickListener {
    public ImageView crossIcon;
    public TextView headerText;
    public TextView messageText;
    public Button okButton;

    public OkayGotItDialog(Context context) {
        super(context);
        // Not cancelable, so only the OK button and the close icon can close it.
        setCancelable(false);
        // FEATURE_NO_TITLE must be requested before setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_okay_gotit);
        this.headerText = (TextView) findViewById(R.id.okay_gotit_header);
        this.messageText = (TextView) findViewById(R.id.okay_gotit_text);
        this.okButton = (Button) findViewById(R.id.okay_gotit_ok);
        this.crossIcon = (ImageView) findViewById(R.id.imageview_cross_icon);
        this.okButton.setOnClickListener(this);
        this.crossIcon.setOnClickListener(this);
    }

    public abstract void onOkay();

    /**
     * Sets both texts before show, so the dialog never appears with stale text from an earlier
     * call.
     */
    public void showMessage(String title, String body) {
        this.headerText.setText(title);
        this.messageText.setText(body);
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_cross_icon:
                dismiss();
                break;
            case R.id.okay_gotit_ok:
                // Dismissed first, so onOkay runs with the dialog already closed.
                dismiss();
                onOkay();
                break;
            default:
        }
    }
}
