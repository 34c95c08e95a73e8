/*
 * Sets up the single-password dialog once it is shown. On mobile the EditText is shown and focused
 * for direct typing. On other devices the label takes the EditText's place and gets focus, its
 * focus listener opens the on-screen keyboard, and the window gets a fixed width. OK checks the
 * password with PasswordConfirmClickListener, and Close cancels the dialog.
 */
package app.ui.settings;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.liveb2.pp.R;

import java.util.Objects;

public final class PasswordDialogShowListener implements DialogInterface.OnShowListener {
    public final View layout;
    public final SettingsFragment settings;
    public final AlertDialog dialog;

    public PasswordDialogShowListener(View view, SettingsFragment settingsFragment, AlertDialog alertDialog) {
        this.layout = view;
        this.settings = settingsFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        EditText passwordInput = layout.findViewById(R.id.et_pass);
        TextView closeButton = layout.findViewById(R.id.tv_close);
        TextView okButton = layout.findViewById(R.id.tv_ok);
        TextView passwordLabel = layout.findViewById(R.id.et_passTv);
        // The listener is attached on every device type, but it can fire only where the label is
        // visible, since a GONE view cannot take focus.
        passwordLabel.setOnFocusChangeListener(new PasswordFieldFocusListener(passwordLabel, settings, passwordInput));
        if (Objects.equals(settings.deviceType, "mobile")) {
            // Phones type straight into the EditText.
            passwordInput.setVisibility(View.VISIBLE);
            passwordLabel.setVisibility(View.GONE);
            passwordInput.requestFocus();
        } else {
            passwordLabel.setVisibility(View.VISIBLE);
            passwordLabel.requestFocus();
            // Only the non-mobile branch resizes the window, to the width dpToPx returns for 450.
            Window window = dialog.getWindow();
            window.setLayout(settings.dpToPx(450), ViewGroup.LayoutParams.WRAP_CONTENT);
            passwordInput.setVisibility(View.GONE);
        }
        // OK reads the EditText, which the keyboard listener fills even while the EditText is
        // hidden.
        okButton.setOnClickListener(new PasswordConfirmClickListener(passwordInput, settings, dialog));
        closeButton.setOnClickListener(new DialogCancelClickListener(dialogInterface));
    }
}
