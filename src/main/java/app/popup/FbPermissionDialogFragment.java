/*
 * Dialog fragment that asks the user to connect Facebook and runs the login. onViewCreated bolds
 * part of a message, creates a callback manager, registers FbLoginCallback with the LoginManager
 * singleton and wires the close and connect buttons. connectFacebook ends any current session and
 * starts a read-permission login from this fragment, and the result comes back through
 * onActivityResult into the callback manager. setLoading swaps the content layout for a loader
 * view while the backend request runs.
 */
package app.popup;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class FbPermissionDialogFragment extends DialogFragment {
    /**
     * Created in onViewCreated. While it is still null, onActivityResult drops any result it
     * receives.
     */
    public CallbackManager facebookCallbackManager;

    public static void connectFacebook(FbPermissionDialogFragment fragment) {
        FenrozaApp.logFacebookEvent(fragment.getContext().getApplicationContext(), "CONNECT_FB");
        // Any current session is ended first, so the login below starts with no current token.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        // Passing the fragment makes the SDK start its login activity from it, so the result
        // arrives in this fragment's onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(
                fragment, Arrays.asList("user_friends", "email", "public_profile", "user_birthday", "user_likes", "user_location"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FbLoginCallback only gets called because the result is forwarded here.
        if (facebookCallbackManager != null) {
            ((CallbackManagerImpl) facebookCallbackManager).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_fb_login_permssion, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        View imgView = view.findViewById(R.id.img_close);
        imgView.setOnClickListener(new LoginCloseListener(this));

        TextView message_3 = (TextView) view.findViewById(R.id.permission_message_3);
        // The bold span runs from the first 'C' to the first 'k' inclusive. In this text that is
        // index 0 to index 15 with end 16, which covers "Connect Facebook".
        String text = "Connect Facebook to connect and";
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        Typeface boldFont = Typeface.defaultFromStyle(Typeface.BOLD);

        ssb.setSpan(TypefaceUtils.getSpan(boldFont),
                text.indexOf('C'), text.indexOf('k') + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message_3.setText(ssb, TextView.BufferType.SPANNABLE);

        facebookCallbackManager = new CallbackManagerImpl();
        // Results reach FbLoginCallback only through this manager, and onActivityResult is what
        // feeds it.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FbLoginCallback(this));

        ImageView connectFbButton = (ImageView) view.findViewById(R.id.connect_fb_button);
        connectFbButton.setOnClickListener(new ConnectFbClickListener(this));
    }


    /**
     * Needs the fragment's view to exist, and looks up layout_container and login_progress on
     * every call. INVISIBLE keeps the content's space during loading; GONE takes the loader out of
     * the layout afterwards.
     */
    public static void setLoading(FbPermissionDialogFragment fragment, boolean loading) {
        ConstraintLayout mainLayout = (ConstraintLayout) fragment.getView().findViewById(R.id.layout_container);
        FenrozaLoaderView loaderView = (FenrozaLoaderView) fragment.getView().findViewById(R.id.login_progress);

        if (loading) {
            mainLayout.setVisibility(View.INVISIBLE);
            loaderView.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loaderView.setVisibility(View.GONE);
        }
    }
}
