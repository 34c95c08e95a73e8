/*
 * Opens the on-screen keyboard when a password label gains focus. It passes a
 * ConfirmKeyboardListener that writes the typed text back to the label in masked form and to the
 * EditText in full.
 */
package app.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvenor.app.ui.keyboard.KeyboardDF;

public final class PasswordFieldFocusListener implements View.OnFocusChangeListener {
    public final TextView label;
    public final SettingsFragment settings;
    public final EditText input;

    public PasswordFieldFocusListener(TextView textView, SettingsFragment settingsFragment, EditText editText) {
        this.label = textView;
        this.settings = settingsFragment;
        this.input = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TextView textView = this.label;
        SettingsFragment settingsFragment = this.settings;
        EditText editText = this.input;
        // Only gaining focus shows the keyboard; each time, it is shown through the activity's
        // fragment manager with a null tag.
        if (hasFocus) {
            // Seeds the keyboard with the EditText's raw text; the label shows only the masked form.
            KeyboardDF.newInstance(editText.getText().toString(), new ConfirmKeyboardListener(textView, settingsFragment, editText)).show(settingsFragment.requireActivity().getSupportFragmentManager(), null);
        }
    }
}
