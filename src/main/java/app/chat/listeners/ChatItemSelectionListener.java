package app.chat.listeners;

public class ChatItemSelectionListener implements app.chat.ui.MessageSummaryView.ItemListener {
    public final MessageSummaryView host;

    public ChatItemSelectionListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void onSelectionReset(int previous, boolean flag, String id) {
        if (MessageSummaryView.getAdapter(host) != null)
            if (flag) {
                MessageSummaryView.getAdapter(host).selectedPosition = -1;
                MessageSummaryView.getAdapter(host).notifyDataSetChanged();
            }
    }

    @Override
    public void onItemSelected(int position, boolean flag) {
        if (MessageSummaryView.getAdapter(host) != null) {
            if (flag) {
                MessageSummaryView.getAdapter(host).selectedPosition = -1;
            } else {
                MessageSummaryView.getAdapter(host).selectedPosition = position;
            }
            MessageSummaryView.getAdapter(host).notifyDataSetChanged();
        }
    }
}
