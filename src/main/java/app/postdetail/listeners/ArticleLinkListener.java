package app.postdetail.listeners;

import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;

import app.base.HomeActivity;

import f.i.a.a.a.d_2;

public class ArticleLinkListener implements View.OnClickListener {
    public final PostDetailCardBase holder;

    public ArticleLinkListener(PostDetailCardBase holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Opens the post's preview_link, then logs an event with category POST_DETAILS and action
        // READ_FULL_ARTICLE.
        String url = ((f.i.b.z) PostDetailCardBase.getPost(holder).a.get("preview_link")).h();
        AppUtils.openLink(holder.getContext(), url);

        // The context must be a HomeActivity whose application provides the tracker.
        f.i.a.a.a.j_2 tracker = ((FenrozaApp) ((HomeActivity) holder.getContext()).getApplication()).getTracker();
        f.i.a.a.a.f_2<d_2> eventBuilder = new d_2();
        eventBuilder.a("&ec", "POST_DETAILS");
        eventBuilder.a("&ea", "READ_FULL_ARTICLE");
        tracker.a(eventBuilder.a());
    }
}
