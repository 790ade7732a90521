/*
 * Singleton no-op Runnable; the private constructor makes instance the only object.
 */
package app.chat.ui;

public final class ChatTagLogger implements Runnable {

    public static final ChatTagLogger instance = new ChatTagLogger();

    @Override
    public final void run() {
    }

    private ChatTagLogger() {
    }
}
