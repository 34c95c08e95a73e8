/*
 * Sends the user to this app's store listing on click, building the URI from the running package
 * name.
 */
package app.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class RateAppClickListener implements View.OnClickListener {
    public final SettingsFragment settings;

    public RateAppClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.settings;
        String packageName = fragment.requireActivity().getPackageName();
        try {
            // The market: scheme is tried first and throws ActivityNotFoundException when no app
            // handles it; the https page is the fallback. If the fallback also has no handler,
            // that exception is not caught.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the web page
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
