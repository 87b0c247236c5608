/*
 * One click listener serves several screens, picking the action by kind and casting target to the
 * type that kind expects. Kinds 0, 1 and 4 step back in or close an activity, kind 2 clears an
 * edit text, and kind 3 calls performAction. Any other kind toggles password masking on a text
 * field. A kind paired with the wrong target type fails with ClassCastException on click.
 */
package unnamed;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

public final class ClickDispatcher implements android.view.View.OnClickListener {
    /**
     * 0 to 4 have their own cases; any other value, negative ones included, goes to the password
     * toggle.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.kind) {
            case 0: {
                // 网页可后退时先后退，否则关闭页面
                com.fenrizo.gpt.activity.AgreementActivity activity = (com.fenrizo.gpt.activity.AgreementActivity) this.target;
                android.webkit.WebView webView = activity.webView;
                // If the web view is null or has no history, this click closes the activity.
                if (webView != null && webView.canGoBack()) {
                    activity.webView.goBack();
                } else {
                    activity.finish();
                }
                break;
            }
            case 1: {
                ((com.fenrizo.gpt.browser.BookmarkHistoryActivity) this.target).finish();
                break;
            }
            case 2: {
                ClearTextIconHandler clearHandler = (ClearTextIconHandler) this.target;
                EditText editText = clearHandler.editText;
                // While the handler has no edit text the click does nothing, not even an icon
                // refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // Clearing the Editable in place keeps the same text object rather than
                        // setting new text.
                        text.clear();
                    }
                    // The icon is refreshed after clearing so that it matches the now-empty field.
                    clearHandler.refreshIcon();
                }
                break;
            }
            case 3: {
                ((IconActionHandler) this.target).performAction();
                break;
            }
            case 4: {
                ((com.fenrizo.gpt.feedback.FeedbackActivity) this.target).finish();
                break;
            }
            default: {
                // 切换密码明文/密文显示，并保持光标位置
                PasswordToggleIconHandler toggleHandler = (PasswordToggleIconHandler) this.target;
                TextView textView = toggleHandler.textField;
                // As in kind 2, a handler without a text field ignores the click.
                if (textView != null) {
                    // getSelectionEnd returns -1 when there is no selection, and that skips the
                    // restore below. An end of 4 puts the cursor back at index 4 after the switch.
                    int selectionEnd = textView.getSelectionEnd();
                    boolean masked = textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                    // Masked text is revealed by the click; otherwise the click masks it.
                    if (masked) {
                        toggleHandler.textField.setTransformationMethod(null);
                    } else {
                        toggleHandler.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggleHandler.textField.setSelection(selectionEnd);
                    }
                    toggleHandler.refreshIcon();
                }
                break;
            }
        }
    }
}
