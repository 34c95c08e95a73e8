/*
 * Focus handler for a settings password field that routes its entry through the on-screen keyboard
 * dialog.
 */
package app.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvenor.app.ui.keyboard.KeyboardDF;

/**
 * Holds the field, the fragment whose activity hosts the dialog, and a label that is passed on to
 * the result handler.
 */
public final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    public final EditText input;
    public final SettingsFragment settings;
    public final TextView label;

    public ConfirmPasswordFocusListener(EditText editText, SettingsFragment settingsFragment, TextView textView) {
        this.input = editText;
        this.settings = settingsFragment;
        this.label = textView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditText editText = this.input;
        SettingsFragment settingsFragment = this.settings;
        TextView textView = this.label;
        // Only gaining focus opens the dialog, so it opens again each time the field is refocused.
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // focus arrives.
        if (hasFocus) {
            // Seeds the keyboard with the EditText's raw text. The result returns through
            // KeyboardTextListener.
            KeyboardDF.newInstance(editText.getText().toString(), new KeyboardTextListener(textView, settingsFragment, editText)).show(settingsFragment.requireActivity().getSupportFragmentManager(), null);
        }
    }
}
