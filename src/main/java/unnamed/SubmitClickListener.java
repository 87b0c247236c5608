package unnamed;

import android.view.View;
import android.widget.Toast;

import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.gpt.feedback.FeedbackActivity;
import com.xuanjikeji.cllq.R;

/**
 * The feedback page's submit button (kind 1): empty content is refused with a toast; otherwise the
 * content and the optional contact go to GroMoreSdk.submitFeedback, whose callback
 * (GdtAdListener kind 26) shows the result on the page.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public SubmitClickListener(int kind, FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FeedbackActivity activity = this.activity;
        String content = activity.contentInput.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(activity, R.string.feedback_content_required, Toast.LENGTH_SHORT).show();
            return;
        }
        String contact = activity.phoneInput == null ? "" : activity.phoneInput.getText().toString().trim();
        ActionSpec request = new ActionSpec("feedback", activity.getString(R.string.feedback_title));
        request.content = content;
        request.contact = contact.isEmpty() ? null : contact;
        GroMoreSdk.submitFeedback(activity, request, new GdtAdListener(26, activity));
    }
}
