package app.meetups.listeners;

import android.os.CountDownTimer;

import com.fenroza.app.features.meetups.MeetupDetailsCardView;

import app.api.model.StringValue;

import org.greenrobot.eventbus.EventBus;

/**
 * Drives the card countdown. On finish it passes the meetup id, wrapped in a StringValue, to EventBus
 * and then shows the ended state.
 */
public class MeetupCardCountdownTimer extends CountDownTimer {
    public final MeetupDetailsCardView cardView;

    public MeetupCardCountdownTimer(MeetupDetailsCardView cardView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.cardView = cardView;
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post(new StringValue(MeetupDetailsCardView.getMeetup(cardView).getId()));
        MeetupDetailsCardView.endMeetup(cardView);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 4999 ms shows as 4.
        MeetupDetailsCardView.updateTimer(cardView, (int) (millisUntilFinished / 1000));
    }
}
