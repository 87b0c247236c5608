/*
 * Makes a clickable text span whose click runs the Runnable it was given. Its text is drawn in the
 * agreement dialog accent color with no underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenrizo.gpt.activity.StartActivity;
import com.xuanjikeji.cllq.R;

public final class AgreementLinkSpan extends ClickableSpan {

	@Override
	public final void onClick(View widget) {
		action.run();
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
        // The base call applies the default link styling first, so the color and underline
        // settings below override it.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(activity, R.color.agreement_dialog_accent));
        ds.setUnderlineText(false);
    }

    public final StartActivity activity;
    public final Runnable action;


    public AgreementLinkSpan(StartActivity activity, Runnable action) {
		this.activity = activity;
		this.action = action;
    }
}
