/*
 * Opens the player-choice dialog on click. The dialog_change_player layout is inflated without a
 * parent, wrapped in an AlertDialog, and handed with the dialog to a PlayerDialogShowListener that
 * sizes it once shown.
 */
package app.ui.settings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.liveb2.pp.R;

public final class ChangePlayerClickListener implements View.OnClickListener {
    public final SettingsFragment settings;

    public ChangePlayerClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.settings;
        // This step uses getActivity() while the builder uses requireActivity(); both need the
        // fragment to be attached.
        LayoutInflater inflater = LayoutInflater.from(settingsFragment.getActivity());
        View layout = inflater.inflate(R.layout.dialog_change_player, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.requireActivity());
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new PlayerDialogShowListener(layout, settingsFragment, dialog));
        dialog.show();
    }
}
