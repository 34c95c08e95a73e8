/*
 * Opens the change-password dialog when its view is clicked. The layout is inflated without a
 * parent and handed to an AlertDialog builder. The dialog's show listener gets the same layout,
 * fragment and dialog, so it can look up and wire the fields once the window exists.
 */
package app.ui.settings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.liveb2.pp.R;

import java.util.Objects;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final SettingsFragment settings;

    public ChangePasswordClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.settings;
        LayoutInflater inflater = LayoutInflater.from(settingsFragment.requireActivity());
        View layout;
        // Objects.equals keeps a null deviceType from throwing; null or any value other than
        // exactly "mobile" selects the TV layout.
        if (Objects.equals(settingsFragment.deviceType, "mobile")) {
            layout = inflater.inflate(R.layout.dialog_change_pass_phone, null);
        } else {
            layout = inflater.inflate(R.layout.dialog_change_pass_tv, null);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.requireActivity());
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // The show listener is set before show() so it runs for this first showing.
        dialog.setOnShowListener(new PasswordDialogShowListener(layout, settingsFragment, dialog));
        dialog.show();
    }
}
