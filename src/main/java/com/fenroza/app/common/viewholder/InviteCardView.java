/*
 * A card inflated from cardview_invite_card, with a header, a description, an action button and a
 * footer spacer that can be turned on or off. The constructor looks up the child views, makes the
 * header and action text all caps, hides the spacer, and then applies the BLUE colour scheme.
 * setColorScheme turns a scheme into four colour resources and paints the card background, the
 * bottom band, the action button's fill and the action text from them.
 */
package com.fenroza.app.common.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenroza.app.R;

public class InviteCardView extends FrameLayout {
    public View cardLayout, bottomLayout;
    public TextView headerView, descriptionView, actionView;
    /**
     * Starts as NONE, so the constructor's call to setColorScheme(BLUE) passes the inequality
     * check and really paints the card.
     */
    public ColorScheme colorScheme = ColorScheme.NONE;
    public View footerHack;

    public InviteCardView(Context context) {
        super(context, null);
        View inflatedCardView = LayoutInflater.from(context).inflate(R.layout.cardview_invite_card, this);

        cardLayout = inflatedCardView.findViewById(R.id.invite_card_layout);
        bottomLayout = inflatedCardView.findViewById(R.id.bottom_layout);

        headerView = (TextView) inflatedCardView.findViewById(R.id.invite_card_header);
        descriptionView = (TextView) inflatedCardView.findViewById(R.id.invite_card_description);
        actionView = (TextView) inflatedCardView.findViewById(R.id.invite_card_action);
        footerHack = inflatedCardView.findViewById(R.id.extra_footer_height_hack);
        headerView.setAllCaps(true);
        actionView.setAllCaps(true);
        // The spacer starts hidden; showFooterHack and hideFooterHack switch it later.
        footerHack.setVisibility(GONE);

        setColorScheme(ColorScheme.BLUE);
    }

    public void setActionText(int resId) {
        actionView.setText(resId);
    }

    public void setActionText(String text) {
        actionView.setText(text);
    }

    public void hideFooterHack() {
        footerHack.setVisibility(GONE);
    }

    public void showFooterHack() {
        footerHack.setVisibility(VISIBLE);
    }

    public void setActionClickListener(OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    public void setColorScheme(ColorScheme scheme) {
        // Asking for the current scheme does nothing, and so does NONE: for example, a BLUE card
        // given NONE stays BLUE and keeps colorScheme set to BLUE.
        if (colorScheme != scheme && scheme != ColorScheme.NONE) {
            colorScheme = scheme;
            Resources resources = getResources();
            // The zero values never reach the views, because NONE is turned away above and each of
            // the other four constants has its own case.
            int cardBackgroundColor = 0, bottomLayoutBackgroundColor = 0, buttonBackgroundColor = 0,
                    buttonTextColor = 0;
            switch (colorScheme) {
                case BLUE:
                    cardBackgroundColor = resources.getColor(R.color.invite_card_blue);
                    bottomLayoutBackgroundColor = resources.getColor(R.color.invite_card_blue_shade_dark);
                    buttonBackgroundColor = resources.getColor(R.color.invite_card_button_1);
                    buttonTextColor = resources.getColor(R.color.invite_card_text_color);
                    break;
                // GRAY is the only scheme that uses the secondary text colour; BLUE, RED and
                // YELLOW all use invite_card_text_color.
                case GRAY:
                    cardBackgroundColor = resources.getColor(R.color.invite_card_gray);
                    bottomLayoutBackgroundColor = resources.getColor(R.color.invite_card_gray_shade_dark);
                    buttonBackgroundColor = resources.getColor(R.color.invite_card_button_3);
                    buttonTextColor = resources.getColor(R.color.invite_card_text_color_sec);
                    break;
                case RED:
                    cardBackgroundColor = resources.getColor(R.color.invite_card_red);
                    bottomLayoutBackgroundColor = resources.getColor(R.color.invite_card_red_shade_dark);
                    buttonBackgroundColor = resources.getColor(R.color.invite_card_button_2);
                    buttonTextColor = resources.getColor(R.color.invite_card_text_color);
                    break;
                case YELLOW:
                    cardBackgroundColor = resources.getColor(R.color.invite_card_yellow);
                    bottomLayoutBackgroundColor = resources.getColor(R.color.invite_card_yellow_shade_dark);
                    buttonBackgroundColor = resources.getColor(R.color.invite_card_button_4);
                    buttonTextColor = resources.getColor(R.color.invite_card_text_color);
                    break;
            }
            // The colours are applied after the switch. The action view's background is cast to
            // GradientDrawable, so the layout must give it a shape-type background or the cast
            // throws ClassCastException.
            cardLayout.setBackgroundColor(cardBackgroundColor);
            bottomLayout.setBackgroundColor(bottomLayoutBackgroundColor);
            ((GradientDrawable) actionView.getBackground()).setColor(buttonBackgroundColor);
            actionView.setTextColor(buttonTextColor);
        }
    }

    public void setDescriptionText(int resId) {
        descriptionView.setText(resId);
    }

    public void setDescriptionText(String text) {
        descriptionView.setText(text);
    }

    public void setHeaderText(int resId) {
        headerView.setText(resId);
    }

    public void setHeaderText(String text) {
        headerView.setText(text);
    }


    /**
     * NONE works only as a "leave unchanged" value; setColorScheme never stores or paints it.
     */
    public enum ColorScheme {
        BLUE, GRAY, RED, YELLOW, NONE
    }

}
