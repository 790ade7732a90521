/*
 * Listener handed to message rows; the adapter argument is ignored.
 */
package app.chat.ui;

public class AdapterRedirectListener implements ChatMessageView.RedirectionListener {

    public AdapterRedirectListener(ChatMessageAdapter adapter) {
    }
}
