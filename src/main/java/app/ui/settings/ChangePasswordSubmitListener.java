/*
 * Validates and saves a new password when the dialog's OK button is clicked. The checks run in
 * order: the old password is present, it equals the stored one, the new one is long enough, and
 * the new and confirm entries match. The first failure sets an error on its field and shows a
 * toast. Only when every check passes is the new text stored through the fragment's prefs and the
 * dialog dismissed.
 */
package app.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import kotlin.text.StringsKt;

public final class ChangePasswordSubmitListener implements View.OnClickListener {
    public final EditText oldInput;
    public final SettingsFragment settings;
    public final EditText newInput;
    public final EditText confirmInput;
    public final AlertDialog dialog;

    public ChangePasswordSubmitListener(EditText editText, SettingsFragment settingsFragment, EditText editText2, EditText editText3, AlertDialog alertDialog) {
        this.oldInput = editText;
        this.settings = settingsFragment;
        this.newInput = editText2;
        this.confirmInput = editText3;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        String notMatchMessage = "The password is not match";
        String changedMessage = "Password successfully changed";
        String wrongPasswordMessage = "wrong password";
        String tooShortMessage = "The new password must be at least four letters";
        EditText editText = this.oldInput;
        SettingsFragment settingsFragment = this.settings;
        EditText editText2 = this.newInput;
        EditText editText3 = this.confirmInput;
        AlertDialog dialog = this.dialog;
        String oldPassword = editText.getText().toString();
        int length = oldPassword.length();
        boolean valid = false;
        // Text shorter than 3 characters, including empty, is rejected; for example "ab" gives
        // "please write password".
        if (length == 0 || oldPassword.length() < 3) {
            editText.setError("please write password");
            Toast.makeText(settingsFragment.requireActivity(), "please write password", Toast.LENGTH_SHORT).show();
        } else if (!StringsKt.equals(settingsFragment.getPrefs().getPassword(), editText.getText().toString(), false)) {
            editText.setError(wrongPasswordMessage);
            Toast.makeText(settingsFragment.requireActivity(), wrongPasswordMessage, Toast.LENGTH_SHORT).show();
        } else if (editText2.getText().length() < 3) {
            editText2.setError(tooShortMessage);
            Toast.makeText(settingsFragment.requireActivity(), tooShortMessage, Toast.LENGTH_LONG).show();
        } else {
            // valid becomes true only here, when the new and confirm texts are equal; every
            // earlier branch leaves it false.
            valid = editText2.getText().toString().equals(editText3.getText().toString());
            if (!valid) {
                editText3.setError(notMatchMessage);
                Toast.makeText(settingsFragment.requireActivity(), notMatchMessage, Toast.LENGTH_LONG).show();
            }
        }
        // The stored password is replaced with the new field's text before the dialog closes.
        if (valid) {
            settingsFragment.getPrefs().setPassword(editText2.getText().toString());
            Toast.makeText(settingsFragment.requireActivity(), changedMessage, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }
}
