/*
 * An EditText that tells an optional listener when a cut, copy or paste from the text context menu
 * has been carried out.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MonitoringEditText extends EditText {
    public ContextMenuItemListener textContextMenuListener;

    public MonitoringEditText(Context context) {
        super(context);
    }

    public MonitoringEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitoringEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The superclass handles the item first, so the listener sees the text and clipboard
        // already changed. Its return value is passed back unchanged.
        boolean consumed = super.onTextContextMenuItem(id);
        // Other menu ids, such as select all, trigger no callback.
        switch (id){
            case android.R.id.cut:
                // With no listener set, the action still happens and nothing is reported.
                if (textContextMenuListener != null) {
                    textContextMenuListener.onCut();
                }
                break;
            case android.R.id.paste:
                if (textContextMenuListener != null) {
                    textContextMenuListener.onPaste();
                }
                break;
            case android.R.id.copy:
                if (textContextMenuListener != null) {
                    textContextMenuListener.onCopy();
                }
                break;
        }
        return consumed;
    }

    public void setTextContextMenuItemListener(ContextMenuItemListener textContextMenuListener) {
        this.textContextMenuListener = textContextMenuListener;
    }

    public interface ContextMenuItemListener{
        void onCut();
        void onCopy();
        void onPaste();
    }
}
