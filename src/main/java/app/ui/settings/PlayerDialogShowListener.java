/*
 * Sizes the player-choice dialog once it is shown and prepares its two options, the tv_vlc and
 * tv_exo LinearLayouts with their icons. Phones get a narrower window than other devices. On other
 * devices both options are made focusable, including in touch mode, so they can be reached by
 * focus navigation.
 */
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
        LinearLayout vlcOption = layout.findViewById(R.id.tv_vlc);
        ImageView vlcIcon = layout.findViewById(R.id.img_vlc);
        LinearLayout exoOption = layout.findViewById(R.id.tv_exo);
        ImageView exoIcon = layout.findViewById(R.id.img_exo);
        if (Objects.equals(settings.deviceType, "mobile")) {
            Window window = dialog.getWindow();
            // Phones get a width of 350dp, other devices 450dp.
            window.setLayout(settings.dpToPx(350), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            Window window = dialog.getWindow();
            window.setLayout(settings.dpToPx(450), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focus is enabled only in the non-mobile branch; on phones the options keep whatever
            // focusability the layout gives them.
            vlcOption.setFocusable(true);
            vlcOption.setFocusableInTouchMode(true);
            exoOption.setFocusable(true);
            exoOption.setFocusableInTouchMode(true);
        }
    }
}
