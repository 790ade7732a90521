/*
 * One-shot ServiceConnection: once the service is bound, it sends its single Message through a
 * Messenger built on the returned binder, then unbinds itself.
 */
package app.messaging;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.fenroza.app.application.FenrozaApp;

public class MessageSender implements ServiceConnection {

    public final Message message;
    public final FenrozaApp app;

    public MessageSender(FenrozaApp app, Message message) {
        this.app = app;
        this.message = message;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        try {
            new Messenger(service).send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Unbinding in finally runs whether send succeeded or threw RemoteException, so this
            // connection is released after its one attempt either way.
            app.unbindService(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {

    }

}
