/*
 * Receives the result of an Account Kit phone login and, on success, passes the raw phone number
 * and the current access token to LoaderActivity.verifyOtp along with the stored activity.
 */
package app.onboarding.listeners;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.fenroza.app.features.onboarding.LoaderActivity;

public class AccountKitLoginCallback implements AccountKitCallback<Account> {
	public final LoaderActivity activity;

	public AccountKitLoginCallback(LoaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Account account) {
		final String accountId = account.getPhoneNumber()
                .getRawPhoneNumber();
		final String accessToken = AccountKit.getCurrentAccessToken()
                .getToken();

		LoaderActivity.verifyOtp(activity, accountId, accessToken);
	}

	/**
	 * Login errors get no handling here, so verifyOtp is reached only through onSuccess.
	 */
	@Override
	public void onError(AccountKitError accountKitError) {

	}
}
