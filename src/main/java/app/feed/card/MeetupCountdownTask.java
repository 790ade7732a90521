/*
 * A timer task that counts a meetup card's remaining seconds down by one minute per run and
 * updates the shown time. Once the count is zero or below, it stops the timer and expires the
 * card.
 */
package app.feed.card;

import com.fenroza.app.features.feed.cardview.FeedMeetupCardView;

import java.util.TimerTask;

public class MeetupCountdownTask extends TimerTask {

    public final FeedMeetupCardView owner;

    public MeetupCountdownTask(FeedMeetupCardView meetupCardView) {
        this.owner = meetupCardView;
    }

    @Override
    public void run() {
        // The check runs before subtracting. With 120 seconds left, the runs show 60, then 0, and
        // only the third run cancels the timer and expires the card.
        if(FeedMeetupCardView.getSecondsLeft(this.owner)  <= 0){
            FeedMeetupCardView.getCountdownTimer(owner).cancel();
            FeedMeetupCardView.getCountdownTimer(owner).purge();
            FeedMeetupCardView.expireCard(owner);
            return;
        }
        // Always subtracts 60, whatever the timer's real period.
        FeedMeetupCardView.setSecondsLeft(owner, FeedMeetupCardView.getSecondsLeft(owner) - 60);
        FeedMeetupCardView.showTimeLeft(owner, FeedMeetupCardView.getSecondsLeft(owner));
    }
}
