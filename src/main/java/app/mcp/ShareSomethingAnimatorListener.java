package app.mcp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.mcp.MCPActivity;

/**
 * Shows the share-something prompt as its fade-in begins. It is the last step of the intro
 * chain, so nothing follows when it ends.
 */
public class ShareSomethingAnimatorListener extends AnimatorListenerAdapter {
    public final MCPActivity activity;
    public final View view;

    public ShareSomethingAnimatorListener(MCPActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
