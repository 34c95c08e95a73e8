/*
 * Shows the recorded videos in a dialog on click, or a toast when the fragment has none. The list
 * comes from the fragment's getRecordings(). A RecordsAdapter built over that list, the activity
 * and the fragment is stored on the fragment as recordsAdapter and attached to the dialog's
 * RecyclerView.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.liveb2.pp.R;

import java.util.List;
import java.util.Objects;

public final class RecordedVideosClickListener implements View.OnClickListener {
    public final SettingsFragment settings;

    public RecordedVideosClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.settings;
        // An empty list stops here with a short toast and no dialog.
        if (settingsFragment.getRecordings().isEmpty()) {
            Toast.makeText(settingsFragment.getActivity(), "Empty Recorded Videos", Toast.LENGTH_SHORT).show();
        } else {
            LayoutInflater inflater = LayoutInflater.from(settingsFragment.getActivity());
            View layout;
            // A null deviceType or any value other than "mobile" selects the TV layout.
            if (Objects.equals(settingsFragment.deviceType, "mobile")) {
                layout = inflater.inflate(R.layout.recordes_layout_phone, null);
            } else {
                layout = inflater.inflate(R.layout.recordes_layout_tv, null);
            }
            FragmentActivity activity = settingsFragment.requireActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(layout);
            Dialog dialog = builder.create();
            Window window = dialog.getWindow();
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            RecyclerView recyclerView = layout.findViewById(R.id.rv_Records);
            // getRecordings() is called a second time here, so the adapter gets whatever that call
            // returns now.
            List recordings = settingsFragment.getRecordings();
            FragmentActivity adapterActivity = settingsFragment.requireActivity();
            RecordsAdapter adapter = new RecordsAdapter(recordings, adapterActivity, settingsFragment);
            // The fragment keeps this adapter, replacing any earlier one, so it holds the adapter
            // shown in the latest dialog.
            settingsFragment.recordsAdapter = adapter;
            recyclerView.setAdapter(adapter);
            // notifyDataSetChanged goes through the fragment's field, which holds the adapter just
            // attached.
            settingsFragment.recordsAdapter.notifyDataSetChanged();
            dialog.show();
        }
    }
}
