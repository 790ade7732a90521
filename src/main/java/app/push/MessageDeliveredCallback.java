package app.push;

import com.fenroza.app.service.MyFirebaseMessagingService;

import g.c.b.I;
import g.c.c.a_2;

import org.json.JSONObject;

public class MessageDeliveredCallback implements a_2.a_3 {
	public final I client;
	public final JSONObject payload;

	public MessageDeliveredCallback(
			MyFirebaseMessagingService service,
			I client,
			JSONObject payload
	) {
		this.client = client;
		this.payload = payload;
	}

	/**
	 * The listener arguments are ignored; the same payload is always sent under
	 * "mark_message_delivered".
	 */
	@Override
	public void a(Object... parameters) {
		client.a("mark_message_delivered",
				payload);
	}
}
