/*
 * A two-button confirmation dialog whose subclasses supply onYes and onNo. Either button calls its
 * hook first and only then dismisses, so the hook runs while the dialog is still showing.
 * Cancelable stays at the Dialog default, so a back press or outside touch closes it without
 * calling either hook.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;

public abstract class YesNoDialog extends Dialog implements View.OnClickListener {
    public ImageView icon;
    public TextView messageText;
    public TextView noText;
    public TextView titleText;
    public TextView yesText;

    public abstract void onNo();

    public abstract void onYes();

    public YesNoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_yes_no);
        this.titleText = (TextView) findViewById(R.id.title);
        this.messageText = (TextView) findViewById(R.id.message);
        this.yesText = (TextView) findViewById(R.id.btnYes);
        // All-caps is turned off so the button labels keep the case they are given.
        this.yesText.setAllCaps(false);
        this.noText = (TextView) findViewById(R.id.btnNo);
        this.noText.setAllCaps(false);
        this.icon = (ImageView) findViewById(R.id.icon);
        findViewById(R.id.btnNo).setOnClickListener(this);
        findViewById(R.id.btnYes).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNo:
                onNo();
                break;
            case R.id.btnYes:
                onYes();
                break;
        }
        // Also reached for any other clicked id, which only dismisses.
        dismiss();
    }
}
