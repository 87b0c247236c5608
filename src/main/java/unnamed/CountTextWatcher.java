package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fenrizo.gpt.feedback.FeedbackActivity;
import com.xuanjikeji.cllq.R;

/**
 * Shows the feedback content's length against its limit ("12/500"). The limit is the one the
 * backend checks (GroMoreSdk.submitFeedback); text beyond it is cut off here.
 */
public final class CountTextWatcher implements TextWatcher {
    public static final int MAX_LENGTH = 500;

    public final FeedbackActivity activity;
    public final TextView countView;

    public CountTextWatcher(FeedbackActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
        countView.setText(activity.getString(R.string.feedback_count_format, 0, MAX_LENGTH));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > MAX_LENGTH) {
            // Re-enters this method once with the cut text.
            s.delete(MAX_LENGTH, s.length());
            return;
        }
        countView.setText(activity.getString(R.string.feedback_count_format, s.length(), MAX_LENGTH));
    }
}
