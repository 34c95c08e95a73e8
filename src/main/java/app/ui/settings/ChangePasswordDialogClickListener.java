/*
 * Opens the full change-password dialog on click. It inflates the phone or TV layout without a
 * parent, builds an AlertDialog around it and attaches a ChangePasswordDialogShowListener, which
 * wires the old, new and confirm fields once the dialog is shown.
 */
package app.ui.settings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.liveb2.pp.R;

import java.util.Objects;

public final class ChangePasswordDialogClickListener implements View.OnClickListener {
    public final SettingsFragment settings;

    public ChangePasswordDialogClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.settings;
        LayoutInflater inflater = LayoutInflater.from(settingsFragment.requireActivity());
        View layout;
        // Objects.equals keeps a null deviceType from throwing; null or any value other than
        // "mobile" selects the TV layout.
        if (Objects.equals(settingsFragment.deviceType, "mobile")) {
            layout = inflater.inflate(R.layout.dialog_change_pass_phone, null);
        } else {
            layout = inflater.inflate(R.layout.dialog_change_pass_tv, null);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.requireActivity());
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // The listener is registered before show() so it runs for this showing, and it receives
        // the dialog itself so it can resize and dismiss it later.
        dialog.setOnShowListener(new ChangePasswordDialogShowListener(layout, settingsFragment, dialog));
        dialog.show();
    }
}
