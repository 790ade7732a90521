package app.account.listeners;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.fenroza.app.R;

/**
 * Base for the non-cancelable, untitled email dialog. It inflates the update layout and wires Save
 * and Cancel to their listeners. SaveEmailClickListener casts this dialog to SettingsEmailDialog,
 * so concrete subclasses need to be of that type.
 */
public abstract class UpdateEmailDialog extends Dialog {

    public UpdateEmailDialog(@NonNull Context context) {
        super(context);
        // Must be called before setContentView, which is when Android stops accepting window
        // feature requests.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.update_email_popup);
        setCancelable(false);

        EditText editText = (EditText)findViewById(R.id.edittext_set_email);

        View btn = findViewById(R.id.btnSave);
        btn.setOnClickListener(new SaveEmailClickListener(this, editText));

        btn = findViewById(R.id.btnCancel);
        btn.setOnClickListener(new CancelEmailClickListener(this));
    }
}
