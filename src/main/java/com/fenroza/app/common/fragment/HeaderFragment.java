/*
 * Shows the screen header. It inflates fragment_header, has ButterKnife fill in the post-button,
 * spinner and title fields, and listens for taps on the hamburger view. Host screens drive the
 * post button through showPostButton, showPostProgress, showCreatePost and setPostEnabled. All of
 * these read fields that are assigned only during onCreateView, so they can be called only once
 * the view exists. backArrowShown is the one piece of state, and it decides whether a hamburger
 * tap goes back or opens the side pane.
 */
package com.fenroza.app.common.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;

import app.base.BaseSidePaneActivity;

public class HeaderFragment extends Fragment implements View.OnClickListener {

    /**
     * Set to true only by showBackArrow, and nothing here sets it back to false, so the header
     * keeps behaving as a back button from then on.
     */
    public boolean backArrowShown;
    public View rootView;
    public LinearLayout postButton;
    public TextView createPostText;
    public ImageView createPostImage;
    public ProgressBar createPostProgress;
    public TextView textViewTitle;

    public HeaderFragment() {
        // Required empty public constructor
        backArrowShown = false;
    }

    public void showPostButton(View.OnClickListener onClickListener) {
        AppUtils.resetProgressBar(getActivity(), createPostProgress);
        postButton.setVisibility(View.VISIBLE);
        postButton.setOnClickListener(onClickListener);
        postButton.setClickable(true);
    }


    /**
     * Needs rootView, so it must run after onCreateView; it swaps the logo for the variant with a
     * back arrow and changes what onClick does.
     */
    public void showBackArrow()
    {
        backArrowShown=true;
        ((ImageView)rootView.findViewById(R.id.fenroza_logo)).setImageResource(R.drawable.fenroza_header_logo_with_back);

    }

    /**
     * Hides the label and icon and shows the spinner. It also turns off clicks so a second tap
     * can't submit again while work is in progress; showCreatePost undoes all of this.
     */
    public void showPostProgress() {
        createPostText.setVisibility(View.GONE);
        createPostImage.setVisibility(View.GONE);
        createPostProgress.setVisibility(View.VISIBLE);
        postButton.setClickable(false);
    }

    @Override
    public void onClick(View v)
    {
        Activity currActivity = getActivity();
        // hamburger_main is the only view that onCreateView registers with this listener.
        if (v.getId() == R.id.hamburger_main) {
            if(backArrowShown)
                currActivity.onBackPressed();
            else {
                // Hosts that are not a BaseSidePaneActivity open no pane, but the analytics event
                // below is still sent.
                if (currActivity instanceof BaseSidePaneActivity)
                    ((BaseSidePaneActivity)currActivity).openSidePane();
                FenrozaApp.sendEvent("HEADER", "FENROZA_ICON");
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_header, container, false);
        ButterKnife.bind(this, rootView);
        rootView.findViewById(R.id.hamburger_main).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setTitle(String headerText) {
        textViewTitle.setText(headerText);
    }

    public void setPostText(String text) {
        createPostText.setText(text);
    }

    public void showCreatePost() {
        createPostText.setVisibility(View.VISIBLE);
        createPostImage.setVisibility(View.VISIBLE);
        createPostProgress.setVisibility(View.GONE);
        postButton.setClickable(true);
    }

    public void setPostEnabled(boolean enabled) {
        // A disabled button is shown as an animated fade to half opacity rather than hidden, and
        // its clickability is switched to match.
        createPostText.animate().alpha(enabled ? 1 : 0.5f);
        createPostImage.animate().alpha(enabled ? 1 : 0.5f);
        if (enabled) {
            postButton.setClickable(true);
        } else {
            postButton.setClickable(false);
        }
    }
}
