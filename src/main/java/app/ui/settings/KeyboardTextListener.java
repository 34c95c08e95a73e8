/*
 * Keyboard callback that copies entered text into a password field: the label shows the text as
 * masked by the fragment, and the EditText keeps the raw characters.
 */
package app.ui.settings;

import android.widget.EditText;
import android.widget.TextView;

import com.velvenor.app.ui.keyboard.KeyboardDF;

public final class KeyboardTextListener implements KeyboardDF.KeyboardListener {
    public final TextView label;
    public final SettingsFragment settings;
    public final EditText input;

    public KeyboardTextListener(TextView textView, SettingsFragment settingsFragment, EditText editText) {
        this.label = textView;
        this.settings = settingsFragment;
        this.input = editText;
    }

    @Override
    public final void onTextEntered(String characters) {
        TextView textView = this.label;
        SettingsFragment settingsFragment = this.settings;
        EditText editText = this.input;
        // The EditText holds the real value, so code reading the password must read it and not the
        // label.
        textView.setText(settingsFragment.maskPassword(characters));
        editText.setText(characters);
    }
}
