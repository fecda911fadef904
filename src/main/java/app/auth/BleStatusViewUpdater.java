/*
 * Renders a BLE connection status into a text view. From the status it picks a label and a text
 * color, puts the BLE icon on the left, and pulses the text for searching and connecting while
 * disconnected and connected stay steady. Colors resolve the theme's primary text color, with a
 * grey fallback that differs between the first two and the last two states.
 */
package app.auth;

import android.content.Context;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import com.telmeno.evreza.R;

import kotlin.NoWhenBranchMatchedException;

import se.telmeno.pakblesvc.CarStatus;
import com.google.android.material.color.MaterialColors;
import android.view.animation.Animation;

public final class BleStatusViewUpdater {
    public static final void updateStatus(Context context, CarStatus.BleConnectionStatus status, AppCompatTextView bleStatusTV) {
        // Stays 1 (pulse) unless the chosen case resets it to 0.
        int animate = 1;
        int bleStatusText;
        int color;
        // Switches on the ordinal, so the mapping depends on the constant order in
        // CarStatus.BleConnectionStatus: 0 shows disconnected, 1 searching, 2 connecting, 3
        // connected, and any other ordinal throws.
        switch (status.ordinal()) {
            case 0:
                bleStatusText = R.string.disconnected;
                animate = 0;
                color = MaterialColors.getColor(context, android.R.attr.textColorPrimary, context.getColor(R.color.iron_grey));
                break;
            case 1:
                bleStatusText = R.string.searching;
                color = MaterialColors.getColor(context, android.R.attr.textColorPrimary, context.getColor(R.color.iron_grey));
                break;
            case 2:
                bleStatusText = R.string.connecting;
                color = MaterialColors.getColor(context, android.R.attr.textColorPrimary,
                    context.getColor(R.color.telmenoGreyMediumDark));
                break;
            case 3:
                bleStatusText = R.string.connected;
                animate = 0;
                color = MaterialColors.getColor(context, android.R.attr.textColorPrimary,
                    context.getColor(R.color.telmenoGreyMediumDark));
                break;
            default:
                throw new NoWhenBranchMatchedException();

        }
        bleStatusTV.setText(context.getString(bleStatusText));
        bleStatusTV.setTextColor(color);
        // Icon on the left only; the zeros leave the top, right and bottom drawables empty.
        bleStatusTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ble, 0, 0, 0);
        if (animate != 0) {
            // An animation that is already attached is left running, so repeated updates while
            // searching or connecting don't restart the fade from 0.2 alpha.
            if (bleStatusTV.getAnimation() == null) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.2F, 1.0F);
                alphaAnimation.setDuration(1000L);
                // The text fades from 0.2 to 1.0 in 1 s and back in 1 s, a 2 s cycle.
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                bleStatusTV.startAnimation(alphaAnimation);
            }

        } else {
            // Stops any pulse so a steady state shows at full opacity.
            bleStatusTV.clearAnimation();
        }
    }


}
