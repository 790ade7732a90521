package app.onboarding.listeners;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitError;
import com.fenroza.app.features.onboarding.LoaderActivity;

import f.g.a.AccountKitCallback;
import f.g.a.c_2;

/**
 * Passes a successful Account Kit login on to the loader activity as an account id and an access
 * token.
 */
public class AccountKitLoginCallback implements AccountKitCallback<Account> {
	public final LoaderActivity activity;

	public AccountKitLoginCallback(LoaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Account account) {
		final String accountId = account.f()
                .f();
		final String accessToken = c_2.f()
                .m();

		LoaderActivity.submitOtpAction(activity, accountId, accessToken);
	}

	@Override
	public void onError(AccountKitError accountKitError) {

	}
}
