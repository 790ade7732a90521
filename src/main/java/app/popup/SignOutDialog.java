/*
 * A cancelable confirmation dialog for signing out. Its views are built in onCreate, not the
 * constructor, so the button and title fields stay null until the dialog is first shown. The
 * static accessors let SignOutClick and CloseAppClick reach the context and buttons. Yes runs
 * SignOutClick, and No runs CloseAppClick, which closes the app rather than only the dialog.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenroza.app.R;

public class SignOutDialog extends Dialog {
    /**
     * The constructor's context, kept apart from getContext so the click handlers can cast it to
     * Activity; a Dialog wraps its own context.
     */
    public Context context;
    public Button noButton;
    public TextView titleText;
    public Button yesButton;

    public SignOutDialog(Context context) {
        super(context);
        this.context = context;
    }

    public static Context getDialogContext(SignOutDialog signOutDialog) {
        return signOutDialog.context;
    }

    public static Button getYesButton(SignOutDialog signOutDialog) {
        return signOutDialog.yesButton;
    }

    public static Button getNoButton(SignOutDialog signOutDialog) {
        return signOutDialog.noButton;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(true);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_signout);
        this.yesButton = (Button) findViewById(R.id.btn_popup_delete_acc_yes);
        this.noButton = (Button) findViewById(R.id.btn_popup_delete_acc_no);
        this.titleText = (TextView) findViewById(R.id.textview_popup_delete_acc_title);
        findViewById(R.id.linear_layout_popup_delete_infoview);
        findViewById(R.id.linear_layout_popup_delete_confirmview);
        this.titleText.setText("Are you sure you want to sign out?");
        this.yesButton.setOnClickListener(new SignOutClick(this));
        // The No button closes the whole app task rather than only this dialog.
        this.noButton.setOnClickListener(new CloseAppClick(this));
    }
}
