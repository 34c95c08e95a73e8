package app.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Opens this app's store listing, trying the market: scheme first.
 */
public final class RateAppClickListener implements View.OnClickListener {
    public final SettingsFragment settings;

    public RateAppClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.settings;
        // The package name comes from the host activity, so both URLs point at the running app's
        // own listing.
        String packageName = fragment.requireActivity().getPackageName();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("market://details?id=");
            stringBuilder.append(packageName);
            // Throws ActivityNotFoundException when no app handles market: URIs. The catch then
            // retries with the web URL.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString())));
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the web page
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("https://play.google.com/store/apps/details?id=");
            stringBuilder2.append(packageName);
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder2.toString())));
        }
    }
}
