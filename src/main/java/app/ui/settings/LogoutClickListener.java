/*
 * Logs the user out on click. It clears the session and the repository's live streams, movies,
 * series, favorites, categories and user info through the host HomeActivity, then opens
 * LoginActivity and finishes the home screen.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvenor.app.ui.MainViewModel;
import com.velvenor.app.ui.home.HomeActivity;

import app.ui.login.LoginActivity;

public final class LogoutClickListener implements View.OnClickListener {
    public final SettingsFragment settings;

    public LogoutClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.settings;
        // The cast assumes the fragment is hosted by HomeActivity; another host would throw
        // ClassCastException.
        HomeActivity homeActivity = (HomeActivity) fragment.getActivity();
        // A detached fragment has no activity, and in that case the click does nothing.
        if (homeActivity != null) {
            // Clear the stored session and data, then return to the login screen
            homeActivity.getSessionManager().clearAll();
            MainViewModel viewModel = homeActivity.getViewModel();
            viewModel.repository.clearLiveStreams();
            viewModel.repository.clearMovies();
            viewModel.repository.clearSeries();
            viewModel.repository.clearFavorites();
            viewModel.repository.clearCategories();
            viewModel.repository.clearUserInfo();
            homeActivity.startActivity(new Intent(homeActivity, LoginActivity.class));
            // Finishing HomeActivity removes it from the back stack, so pressing Back on the login
            // screen does not return to the cleared screen.
            homeActivity.finish();
        }
    }
}
