package unnamed;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The password-toggle end icon of a text field (ClickDispatcher's default kind toggles masking).
 */
public final class PasswordToggleIconHandler {
    public final TextInputLayout textInputLayout;
    public EditText textField;

    public PasswordToggleIconHandler(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        this.textField = textInputLayout.getEditText();
    }

    public void refreshIcon() {
        textInputLayout.refreshEndIconDrawableState();
    }
}
