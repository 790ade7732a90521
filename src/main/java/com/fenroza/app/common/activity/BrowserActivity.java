/*
 * Shows a web page inside the app. start puts a URI's string form into an intent, and onCreate
 * reads it back, configures the WebView and loads it. Header clicks are routed through onClick.
 * The WebView history drives two things: the back key, which steps back through pages before the
 * activity closes, and the popup menu, whose forward and back items are enabled only when the
 * WebView can move that way. The chrome client, view client and menu listeners are all constructed
 * with this activity, and its url and view fields are public.
 */
package com.fenroza.app.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.LineProgressBar;

import app.base.BaseActivity;
import app.base.BrowserChromeClient;
import app.base.BrowserMenuClickListener;
import app.base.BrowserWebViewClient;
import app.base.MenuDismissListener;
import app.image.ShareHelper;

public class BrowserActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set in onCreate from the keyWebUrl extra and shared as the plain text of the share intent.
     */
    public String url;
    public TextView urlTitleView;
    public TextView urlDescView;

    /**
     * When non-null, it is added as the share intent's EXTRA_SUBJECT; when null, the intent
     * carries no subject at all.
     */
    public String shareSubject;

    public LineProgressBar progressBar;

    public WebView webView;

    /**
     * The URI travels as a string under keyWebUrl, the same key onCreate reads, so the two must
     * change together.
     */
    public static void start(Context context, Uri uri) {
        String url = uri.toString();

        Intent starter = new Intent(context, BrowserActivity.class);
        starter.putExtra("keyWebUrl", url);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first, so the activity closes only when there is no
        // earlier page to return to.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_menu:
                // The header icon takes its selected look while the menu is open;
                // MenuDismissListener is given the same icon for when the popup is dismissed.
                ImageView headerMenuIcon = (ImageView) findViewById(R.id.header_menu_icon);
                headerMenuIcon.setImageResource(R.drawable.header_menu_selected);

                LayoutInflater layoutInflater = (LayoutInflater)BrowserActivity.this
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.popup_browser_menu, null);
                // The popup is rebuilt from the layout on every menu click; the final true makes
                // it focusable so it receives input ahead of the activity.
                final PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);

                // Touch outside of the popup should hide it
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                BrowserMenuClickListener actionClickListener = new BrowserMenuClickListener(BrowserActivity.this, popupWindow);

                View forwardIcon = popupView.findViewById(R.id.forward_icon);
                View backIcon = popupView.findViewById(R.id.back_icon);
                // Each direction reflects the history at the moment the menu opens. An unavailable
                // direction is both disabled and dimmed to 30% opacity.
                forwardIcon.setEnabled(webView.canGoForward());
                forwardIcon.setAlpha(webView.canGoForward() ? 1f : 0.3f);

                backIcon.setEnabled(webView.canGoBack());
                backIcon.setAlpha(webView.canGoBack() ? 1f : 0.3f);

                popupView.findViewById(R.id.browser_action_forward).setOnClickListener(actionClickListener);
                popupView.findViewById(R.id.browser_action_back).setOnClickListener(actionClickListener);
                popupView.findViewById(R.id.menu_copy_link).setOnClickListener(actionClickListener);
                popupView.findViewById(R.id.menu_open_in_browser).setOnClickListener(actionClickListener);

                // Clicks on the popup's root view go to the same menu listener as the four action
                // items.
                popupView.setOnClickListener(actionClickListener);
                popupWindow.setOnDismissListener(new MenuDismissListener(BrowserActivity.this, headerMenuIcon));
                // Anchored to the top right of the root view. x is the right-margin dimension, and
                // y is 1.5 times the header height minus the progress bar height: a 100 px header
                // and a 4 px bar give y = 150 - 4 = 146 px.
                popupWindow.showAtLocation((View) findViewById(R.id.rootView),
                        Gravity.TOP | Gravity.RIGHT,
                        (int)getResources().getDimension(R.dimen.browser_menu_popup_margin_right),
                        (int)(findViewById(R.id.header_layout).getHeight() * 1.5f)
                                - (int)getResources().getDimension(R.dimen.browser_progress_bar_height)
                        );
                break;
            case R.id.share_link:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // With this flag, the chosen share target is cleared from this task if the task is
                // later reset from the launcher.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                if (shareSubject != null) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                }
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                // The chooser title comes from a string resource, and the intent's MIME type is
                // text/plain.
                ShareHelper.startChooser(BrowserActivity.this, shareIntent, getString(R.string.fenroza_content_share_title));
                break;
            case R.id.close_browser:
                BrowserActivity.this.finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        url = getIntent().getStringExtra("keyWebUrl");
        // With no keyWebUrl extra, the user sees a short bad request toast and the activity is
        // asked to finish.
        if (url == null) {
            Toast.makeText(this, "bad request", Toast.LENGTH_SHORT).show();
            finish();
        }

        progressBar = (LineProgressBar) findViewById(R.id.progress_bar);
        urlTitleView = (TextView) findViewById(R.id.url_title);
        urlDescView = (TextView) findViewById(R.id.url_desc);
        webView = (WebView) findViewById(R.id.webView);
        // A wide viewport with overview mode lets desktop-width pages open zoomed out to fit the
        // screen, and built-in zoom controls allow pinch zoom; JavaScript and plugins are switched
        // on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        findViewById(R.id.header_menu).setOnClickListener(this);
        findViewById(R.id.share_link).setOnClickListener(this);
        findViewById(R.id.close_browser).setOnClickListener(this);

        webView.setWebChromeClient(new BrowserChromeClient(this));

        webView.loadUrl(url);
        webView.setWebViewClient(new BrowserWebViewClient(this));

        // The header starts with a fixed placeholder title and the raw url as its description.
        urlTitleView.setText("about|blank");
        urlDescView.setText(url);
    }

}
