package com.telmeno.evreza.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.dialog.CustomAlertDialog;
import app.settings.NoOpClickListener;

import com.telmeno.evreza.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The settings sheet's entries, by kind: 0 the user manual, 1 the toolbar's close, 2 the passive
 * start calibration, 3 what passive unlock and start is, 4 the selector of the user's cars, 5 about,
 * 6 the open-source licences, 7 the privacy policy. The manual, about, licences and privacy open
 * their pages in the browser.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsClickListener(int kind, SettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                openPage(R.string.manual_url);
                break;
            case 1:
                // The car screen hides its sheet (CarFragment sets this in onAttachFragment).
                Function0<Unit> dismiss = fragment.pendingAction;
                if (dismiss != null) {
                    dismiss.invoke();
                }
                break;
            case 2:
                NavHostFragment.findNavController(fragment).navigate(R.id.action_carFragment_to_standaloneCalibrateFragment);
                break;
            case 3:
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // The text may be long: the dialog is capped at the display's height.
                    Point size = new Point();
                    activity.getWindowManager().getDefaultDisplay().getSize(size);
                    CustomAlertDialog dialog = new CustomAlertDialog(activity, size.y);
                    dialog.setTitle(R.string.passive_unlock_and_start);
                    dialog.setMessageResource(R.string.keyless_disclaimer_text);
                    dialog.setPositiveButton(R.string.ok, NoOpClickListener.INSTANCE);
                    dialog.show();
                }
                break;
            case 4:
                View cars = fragment.findCachedView(R.id.carRecyclerView);
                cars.setVisibility(cars.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case 5:
                openPage(R.string.about_url);
                break;
            case 6:
                openPage(R.string.licenses_url);
                break;
            case 7:
                openPage(R.string.privacy_url);
                break;
            default:
                throw null;
        }
    }

    private void openPage(int url) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(url))));
    }
}
