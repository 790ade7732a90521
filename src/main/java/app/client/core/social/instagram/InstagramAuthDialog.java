package app.client.core.social.instagram;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Instagram's implicit OAuth login in a web view. The authorize page redirects to redirectUri with
 * the access token in the fragment ("#access_token=..."); an "error" query parameter there is an
 * error, and closing the dialog first is a cancel.
 */
public class InstagramAuthDialog extends Dialog {

    public interface LoginListener {
        void onSuccess(String code);

        void onCancel();

        void onError(String error);
    }

    public final String authorizeUrl;
    public final String redirectUri;
    public final LoginListener listener;
    public WebView webView;

    public InstagramAuthDialog(Context context, String authorizeUrl, String redirectUri, LoginListener listener) {
        super(context);
        this.authorizeUrl = authorizeUrl;
        this.redirectUri = redirectUri;
        this.listener = listener;
        setOnCancelListener(dialog -> listener.onCancel());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RedirectClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(authorizeUrl);
    }

    /**
     * Returns true when url is the redirect, after telling the listener its outcome and closing.
     */
    public boolean handleRedirect(String url) {
        if (!url.startsWith(redirectUri)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String error = uri.getQueryParameter("error");
        String fragment = uri.getFragment();
        if (error == null && fragment != null && fragment.startsWith("access_token=")) {
            listener.onSuccess(fragment.substring("access_token=".length()));
        } else {
            listener.onError(error != null ? error : "no_access_token");
        }
        dismiss();
        return true;
    }

    private class RedirectClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleRedirect(url);
        }
    }
}
