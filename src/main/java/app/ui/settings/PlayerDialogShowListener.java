package app.ui.settings;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.liveb2.pp.R;

import java.util.Objects;

/**
 * Runs when the player-choice dialog appears. It sizes the window and, on TV, makes the options
 * reachable by focus.
 */
public final class PlayerDialogShowListener implements DialogInterface.OnShowListener {
    public final View layout;
    public final SettingsFragment settings;
    public final AlertDialog dialog;

    public PlayerDialogShowListener(View view, SettingsFragment settingsFragment, AlertDialog alertDialog) {
        this.layout = view;
        this.settings = settingsFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View view = this.layout;
        SettingsFragment settingsFragment = this.settings;
        AlertDialog dialog = this.dialog;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.tv_vlc);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_vlc);
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.tv_exo);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.img_exo);
        if (Objects.equals(settingsFragment.deviceType, "mobile")) {
            Window window = dialog.getWindow();
            // Phones get a width of 350dp, other devices 450dp.
            window.setLayout(settingsFragment.dpToPx(350), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            Window window2 = dialog.getWindow();
            window2.setLayout(settingsFragment.dpToPx(450), ViewGroup.LayoutParams.WRAP_CONTENT);
            // On non-mobile devices both option rows become focusable, so a remote's D-pad can
            // move between them.
            linearLayout.setFocusable(true);
            linearLayout.setFocusableInTouchMode(true);
            linearLayout2.setFocusable(true);
            linearLayout2.setFocusableInTouchMode(true);
        }
    }
}
