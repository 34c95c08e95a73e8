/*
 * RecyclerView adapter that shows each file in the given list as one row of the platform's simple
 * list layout. Each bind reads the list it was handed, so changes to that list need a notify call
 * before the view reflects them.
 */
package app.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

/** Lists the recorded videos by file name. */
public final class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.Holder> {
    public final List<File> records;
    public final FragmentActivity activity;

    public RecordsAdapter(List<File> recordings, FragmentActivity fragmentActivity, SettingsFragment settingsFragment) {
        this.records = recordings;
        this.activity = fragmentActivity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // simple_list_item_1's root is a TextView, which the bind step relies on when it casts
        // itemView. Inflating against parent with attachToRoot false gives the row RecyclerView
        // layout params without adding it.
        return new Holder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    /**
     * Shows only the file's name, without its folder, so records/clip1.mp4 shows as clip1.mp4.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(records.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
