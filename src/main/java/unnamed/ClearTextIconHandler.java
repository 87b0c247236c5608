package unnamed;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The clear-text end icon of a text field (ClickDispatcher kind 2 clears the field).
 */
public final class ClearTextIconHandler {
    public TextInputLayout textInputLayout;
    public EditText editText;

    public void refreshIcon() {
        textInputLayout.refreshEndIconDrawableState();
    }
}
