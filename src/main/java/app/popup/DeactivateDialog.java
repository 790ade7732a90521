/*
 * A non-cancelable, two-stage popup for deactivating the account. The confirmed flag, set through
 * setConfirmed, decides whether updateView shows the info stage (YES/NO) or the confirm stage
 * (CONFIRM/CLOSE, with the feedback box focused). deactivate sends the typed feedback with the
 * delete request, and DeactivateAccountCallback logs out once it succeeds.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiClient;
import app.dialog.AppUtils;

import com.fenroza.app.R;

public class DeactivateDialog extends Dialog {
    public Button yesButton;
    public Button noButton;
    public TextView titleView;
    public EditText feedbackInput;
    public View infoView;
    public View confirmView;
    /**
     * Starts false, so the updateView call in onCreate shows the info stage first.
     */
    public boolean confirmed = false;
    public Context context;

    public DeactivateDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * These static accessors let the click and text listeners read and drive the dialog through
     * its fields.
     */
    public static boolean isConfirmed(DeactivateDialog dialog) {
        return dialog.confirmed;
    }

    public static void deactivateAccount(DeactivateDialog dialog) {
        dialog.deactivate();
    }

    public static Button getYesButton(DeactivateDialog dialog) {
        return dialog.yesButton;
    }

    public static Button getNoButton(DeactivateDialog dialog) {
        return dialog.noButton;
    }

    public static void refreshView(DeactivateDialog dialog) {
        dialog.updateView();
    }

    public static EditText getFeedbackInput(DeactivateDialog dialog) {
        return dialog.feedbackInput;
    }

    public static Context getDialogContext(DeactivateDialog dialog) {
        return dialog.context;
    }

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        // Back and taps outside do not dismiss the dialog.
        setCancelable(false);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_delete_account);

        yesButton = (Button) findViewById(R.id.btn_popup_delete_acc_yes);
        noButton = (Button) findViewById(R.id.btn_popup_delete_acc_no);
        titleView = (TextView) findViewById(R.id.textview_popup_delete_acc_title);
        feedbackInput = (EditText) findViewById(R.id.edittext_popup_delete_acc_feedback);
        infoView = findViewById(R.id.linear_layout_popup_delete_infoview);
        confirmView = findViewById(R.id.linear_layout_popup_delete_confirmview);

        // Runs after all six views are looked up, since updateView uses every one of them.
        updateView();

        yesButton.setOnClickListener(new DeactivateClick(this));
        noButton.setOnClickListener(new DismissClick(this));
        feedbackInput.addTextChangedListener(new ButtonToggleWatcher(this));
    }

    // Stores the flag and hands the stored value back
    public static boolean setConfirmed(DeactivateDialog dialog, boolean confirmed) {
        dialog.confirmed = confirmed;
        return confirmed;
    }

    public final void updateView() {
        if (confirmed) {
            infoView.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.popup_delete_acc_title_confirm);
            yesButton.setText("CONFIRM");
            // The confirm button starts disabled and grey; updateView itself never enables it.
            yesButton.setEnabled(false);
            yesButton.setTextColor(Color.parseColor("#cccccc"));
            noButton.setText("CLOSE");

            feedbackInput.requestFocus();
            // A Handler made with no arguments uses the calling thread's Looper, so
            // ShowKeyboardRunnable runs 400 ms later on that thread.
            Handler handler = new Handler();
            handler.postDelayed(new ShowKeyboardRunnable(this), 400);
        } else {
            infoView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.GONE);
            titleView.setText(R.string.popup_delete_acc_title);
            yesButton.setText("YES");
            noButton.setText("NO");
        }
    }

    public final void deactivate() {
        // The message is shown as soon as the request is sent, before the server answers.
        AppUtils.showMessage("Deactivated Succesfully");
        String feedback = feedbackInput.getText().toString();
        // The feedback text is sent as typed, including an empty string.
        ApiClient.apiService.deleteAccount(feedback, new DeactivateAccountCallback(this));
    }
}
