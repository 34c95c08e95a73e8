/*
 * Receives text from the on-screen keyboard for a password field. The label gets the fragment's
 * masked version of the text, and the EditText gets the raw characters, which is what validation
 * later reads.
 */
package app.ui.settings;

import android.widget.EditText;
import android.widget.TextView;

import com.velvenor.app.ui.keyboard.KeyboardDF;

public final class ConfirmKeyboardListener implements KeyboardDF.KeyboardListener {
    public final TextView label;
    public final SettingsFragment settings;
    public final EditText input;

    public ConfirmKeyboardListener(TextView textView, SettingsFragment settingsFragment, EditText editText) {
        this.label = textView;
        this.settings = settingsFragment;
        this.input = editText;
    }

    @Override
    public final void onTextEntered(String characters) {
        TextView textView = this.label;
        SettingsFragment settingsFragment = this.settings;
        EditText editText = this.input;
        // The label is set first, then the EditText; the raw text is never written to the label.
        textView.setText(settingsFragment.maskPassword(characters));
        editText.setText(characters);
    }
}
