package unnamed;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The password-toggle end icon of a text field (ClickDispatcher's default kind toggles masking).
 */
public final class PasswordToggleIconHandler {
    public TextInputLayout textInputLayout;
    public EditText textField;

    public void refreshIcon() {
        textInputLayout.refreshEndIconDrawableState();
    }
}
