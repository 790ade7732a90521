/*
 * Socket listener that, whenever its event fires, emits "mark_message_delivered" with the stored
 * payload over the same socket. The service argument is not kept.
 */
package app.push;

import com.fenroza.app.service.MyFirebaseMessagingService;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class MessageDeliveredCallback implements Emitter.Listener {
	public final Socket client;
	public final JSONObject payload;

	public MessageDeliveredCallback(
			MyFirebaseMessagingService service,
			Socket client,
			JSONObject payload
	) {
		this.client = client;
		this.payload = payload;
	}

	@Override
	public void call(Object... parameters) {
		// Arguments passed with the triggering event are ignored; the payload fixed at
		// construction is always sent.
		client.emit("mark_message_delivered",
				payload);
	}
}
