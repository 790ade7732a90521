/*
 * Turns item-selection callbacks from the message summary view into the adapter's
 * selectedPosition, with -1 meaning no selection, and redraws the list after each change. Both
 * handlers do nothing while the host has no adapter.
 */
package app.chat.listeners;

public class ChatItemSelectionListener implements app.chat.ui.MessageSummaryView.ItemListener {
    public final MessageSummaryView host;

    public ChatItemSelectionListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void onSelectionReset(int previous, boolean selected, String id) {
        if (MessageSummaryView.getAdapter(host) != null)
            if (selected) {
                MessageSummaryView.getAdapter(host).selectedPosition = -1;
                MessageSummaryView.getAdapter(host).notifyDataSetChanged();
            }
    }

    @Override
    public void onItemSelected(int position, boolean selected) {
        if (MessageSummaryView.getAdapter(host) != null) {
            // Works as a toggle: an already selected item clears the selection to -1, otherwise
            // the tapped position, e.g. 3, becomes the selection.
            if (selected) {
                MessageSummaryView.getAdapter(host).selectedPosition = -1;
            } else {
                MessageSummaryView.getAdapter(host).selectedPosition = position;
            }
            MessageSummaryView.getAdapter(host).notifyDataSetChanged();
        }
    }
}
