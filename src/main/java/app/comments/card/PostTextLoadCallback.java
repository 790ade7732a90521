package app.comments.card;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.comments.CreateCommentActivity;

import app.api.ApiClient;
import app.dialog.AppUtils;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fills the post text in CreateCommentActivity from the first entry of "posts". Failures and
 * non-success responses leave the view unchanged.
 */
public class PostTextLoadCallback implements Callback {
    public final CreateCommentActivity activity;

    public PostTextLoadCallback(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
    }

    @Override
    public void success(Object body, Response response){
        v resp = (v)body;
        x json = resp.f();
        if (ApiClient.isSuccessResponse(resp, response)) {
            s array = (s) json.a.get("posts");
            // An empty "posts" array throws here.
            x obj = array.get(0).f();
            String content = ((z) obj.a.get("urlized_text")).h();
            TextView textView = (TextView) this.activity.findViewById(R.id.activity_post_create_comment_post_text);
            textView.setText(AppUtils.toSpanned(content));
            // Make URLs clickable
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
