/*
 * Wires the change-password dialog once it is on screen. It looks up the header, the three
 * password EditTexts, their masked labels and the two buttons in the inflated layout. Each label
 * gets a focus listener that opens the on-screen keyboard, and either the labels (mobile) or the
 * EditTexts (other devices) are shown. OK gets a ChangePasswordSubmitListener over the three
 * EditTexts and the dialog, and Close cancels the dialog. This runs from onShow, so the window
 * exists when its size is set.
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

public final class ChangePasswordDialogShowListener implements DialogInterface.OnShowListener {
    public final View layout;
    public final SettingsFragment settings;
    public final AlertDialog dialog;

    public ChangePasswordDialogShowListener(View view, SettingsFragment settingsFragment, AlertDialog alertDialog) {
        this.layout = view;
        this.settings = settingsFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        TextView header = layout.findViewById(R.id.text_header);
        EditText oldPasswordInput = layout.findViewById(R.id.et_pass);
        EditText newPasswordInput = layout.findViewById(R.id.et_new_pass);
        EditText confirmPasswordInput = layout.findViewById(R.id.et_confirm_pass);
        TextView closeButton = layout.findViewById(R.id.tv_close);
        TextView okButton = layout.findViewById(R.id.tv_ok);
        TextView oldPasswordLabel = layout.findViewById(R.id.et_passTv);
        TextView newPasswordLabel = layout.findViewById(R.id.et_new_passTv);
        TextView confirmPasswordLabel = layout.findViewById(R.id.et_confirm_passTv);
        // Each focus listener pairs a label with its EditText, so keyboard input lands in the
        // EditText while the label shows the masked text; the hidden EditTexts still hold the
        // values the submit listener reads.
        oldPasswordLabel.setOnFocusChangeListener(new PasswordInputFocusListener(oldPasswordInput, settings, oldPasswordLabel));
        newPasswordLabel.setOnFocusChangeListener(new NewPasswordFocusListener(newPasswordInput, settings, newPasswordLabel));
        confirmPasswordLabel.setOnFocusChangeListener(new ConfirmPasswordFocusListener(confirmPasswordInput, settings, confirmPasswordLabel));
        // On mobile the EditTexts are GONE and only the labels are shown, with focus starting on
        // the old-password label.
        if (Objects.equals(settings.deviceType, "mobile")) {
            oldPasswordLabel.setVisibility(View.VISIBLE);
            newPasswordLabel.setVisibility(View.VISIBLE);
            confirmPasswordLabel.setVisibility(View.VISIBLE);
            Window window = dialog.getWindow();
            window.setLayout(settings.dpToPx(450), ViewGroup.LayoutParams.WRAP_CONTENT);
            oldPasswordInput.setVisibility(View.GONE);
            newPasswordInput.setVisibility(View.GONE);
            confirmPasswordInput.setVisibility(View.GONE);
            oldPasswordLabel.requestFocus();
        } else {
            // Other devices type into the EditTexts directly; the labels are GONE, so they cannot
            // take focus and their listeners do not fire.
            oldPasswordLabel.setVisibility(View.GONE);
            newPasswordLabel.setVisibility(View.GONE);
            confirmPasswordLabel.setVisibility(View.GONE);
            oldPasswordInput.setVisibility(View.VISIBLE);
            newPasswordInput.setVisibility(View.VISIBLE);
            confirmPasswordInput.setVisibility(View.VISIBLE);
            oldPasswordInput.requestFocus();
        }
        header.setText("Change password");
        oldPasswordInput.setHint("Old Password");
        // The window width is set a second time here for mobile; a non-mobile dialog keeps the
        // width the builder gave it.
        if (Objects.equals(settings.deviceType, "mobile")) {
            Window window = dialog.getWindow();
            window.setLayout(settings.dpToPx(450), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The submit listener reads the EditTexts, not the labels, on both device types.
        okButton.setOnClickListener(new ChangePasswordSubmitListener(oldPasswordInput, settings, newPasswordInput, confirmPasswordInput, dialog));
        // Close calls cancel() on the DialogInterface passed to onShow, which is this same dialog.
        closeButton.setOnClickListener(new DialogDismissClickListener(dialogInterface));
    }
}
