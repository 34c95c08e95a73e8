/*
 * Checks the entered password against the stored one when the dialog's OK button is clicked. On a
 * match it opens LockCategoriesActivity and dismisses the dialog. A missing or short entry, or a
 * wrong one, sets an error on the field and shows a short toast, leaving the dialog open.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velvenor.app.ui.lockCategories.LockCategoriesActivity;

import kotlin.text.StringsKt;

public final class PasswordConfirmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final EditText input;
    public final SettingsFragment settings;

    public PasswordConfirmClickListener(EditText editText, SettingsFragment settingsFragment, AlertDialog alertDialog) {
        this.input = editText;
        this.settings = settingsFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.input;
        SettingsFragment settingsFragment = this.settings;
        AlertDialog dialog = this.dialog;
        String text = editText.getText().toString();
        int length = text.length();
        // valid starts true and is cleared by either failure branch.
        boolean valid = true;
        CharSequence charSequence = "please write password";
        // An entry under 3 characters, including empty, is treated as not written: "ab" fails
        // here, and "abc" goes on to the comparison.
        if (length == 0 || text.length() < 3) {
            editText.setError(charSequence);
            Toast.makeText(settingsFragment.requireActivity(), charSequence, Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (!StringsKt.equals(settingsFragment.getPrefs().getPassword(), editText.getText().toString(), false)) {
            charSequence = "wrong password";
            editText.setError(charSequence);
            Toast.makeText(settingsFragment.requireActivity(), charSequence, Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (valid) {
            // The activity is started from the fragment before the dialog is dismissed.
            settingsFragment.startActivity(new Intent(settingsFragment.requireActivity(), LockCategoriesActivity.class));
            dialog.dismiss();
        }
    }
}
