/*
 * Moves the host's text watcher and end-icon delegate from its previous edit text to the one the
 * given layout now holds. It does nothing when both are the same view.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * 文本编辑框加载与销毁管理类
 */
public final class EditTextAttacher {
    public final TextInputHost host;

    public void attachEditText(TextInputLayout input_layout) {
        TextInputHost textInputHost = this.host;
        TextWatcherAdapter text_watcher = textInputHost.textWatcher;
        if (textInputHost.editText == input_layout.getEditText()) {
            return;
        }
        TextView edit_text = textInputHost.editText;
        if (edit_text != null) {
            edit_text.removeTextChangedListener(text_watcher);
            // The focus listener is cleared only if it is the delegate's own, so a listener set
            // elsewhere stays in place.
            if (textInputHost.editText.getOnFocusChangeListener() == textInputHost.getEndIconDelegate().getOnFocusListener()) {
                textInputHost.editText.setOnFocusChangeListener(null);
            }
        }
        textInputHost.editText = input_layout.getEditText();
        EditText edit_text2 = textInputHost.editText;
        if (edit_text2 != null) {
            edit_text2.addTextChangedListener(text_watcher);
        }
        // Runs even when the new edit text is null, so the delegate and end icon are updated for
        // the detached state too.
        textInputHost.getEndIconDelegate().setEditText(textInputHost.editText);
        textInputHost.updateEndIcon(textInputHost.getEndIconDelegate());
    }

    public EditTextAttacher(TextInputHost textInputHost) {
        this.host = textInputHost;
    }

}
