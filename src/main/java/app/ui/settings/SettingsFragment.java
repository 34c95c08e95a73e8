/*
 * Settings screen fragment whose layout is given through the constructor. onViewCreated wires six
 * rows to listener objects that each receive the fragment. Those listeners call back into the
 * helpers here for preferences, pixel sizes, masked passwords and the recordings list. The helpers
 * that use context or resources work only while the fragment is attached.
 */
package app.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.liveb2.pp.R;
import com.velvenor.app.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.AppPreferences;
import app.utils.ContextUtils;

/** The settings screen: one button per setting, each with its own listener. */
public class SettingsFragment extends Fragment {
    /** "mobile" on a phone, "tv" otherwise. */
    public String deviceType;
    public RecordsAdapter recordsAdapter;

    public SettingsFragment() {
        // Passing the layout id lets Fragment inflate it itself, so no onCreateView override is
        // needed.
        super(R.layout.fragment_settings);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set on each view creation from the UI mode, so listeners can rely on it only after this
        // point.
        deviceType = ContextUtils.getDeviceType(requireContext()) == 0 ? "mobile" : "tv";
        view.findViewById(R.id.parentalLockTV).setOnClickListener(new ChangePasswordClickListener(this));
        view.findViewById(R.id.changePasswordTV).setOnClickListener(new ChangePasswordDialogClickListener(this));
        view.findViewById(R.id.changePlayerTV).setOnClickListener(new ChangePlayerClickListener(this));
        view.findViewById(R.id.logoutTV).setOnClickListener(new LogoutClickListener(this));
        view.findViewById(R.id.rateAppTV).setOnClickListener(new RateAppClickListener(this));
        view.findViewById(R.id.recordedVideosTV).setOnClickListener(new RecordedVideosClickListener(this));
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public String maskPassword(String password) {
        // One asterisk per character, so the length stays visible: "abcd" becomes "****".
        return "*".repeat(password.length());
    }

    public AppPreferences getPrefs() {
        return MyApp.instance.prefs;
    }

    /** The recorded videos, kept in the app's "records" folder. */
    public List<File> getRecordings() {
        // listFiles returns null when the folder is missing or can't be read, which is what the
        // empty-list branch covers.
        File[] files = new File(requireContext().getFilesDir(), "records").listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        // File ordering compares path names, so within one folder this is name order.
        Arrays.sort(files);
        // Arrays.asList is fixed-size, so callers can't add or remove entries, unlike the empty
        // ArrayList returned above.
        return Arrays.asList(files);
    }
}
