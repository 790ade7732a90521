package app.session;

import app.session.UserPrefs;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class InviteUrlCallback implements Callback {

	@Override
	public void success(Object o, Response r) {
		v jsonResponse = (v) o;
		x data = jsonResponse.f();
		// The invite URL is read from the "id" field; a value that is not a z throws before
		// anything is stored.
		final String inviteUrl =
				((z) data.a
						.get("id")).h();

		UserPrefs.editor.putString("KEY_INVITE_FENROZA_URL",
				inviteUrl);

		UserPrefs.editor.commit();
	}

	@Override
	public void failure(RetrofitError e) {

	}
}
