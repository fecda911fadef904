/*
 * Forwards a tap on a region row to the row holder's listener through onRegionSelected, passing
 * the display name and country code captured when the row was bound.
 */
package app.auth;

import android.view.View;

public final class RegionClickListener implements View.OnClickListener {
    public final RegionBottomSheet.RegionViewHolder holder;
    public final String regionName;
    public final String regionCode;

    public RegionClickListener(RegionBottomSheet.RegionViewHolder holder, String regionName,
                               String regionCode) {
        this.holder = holder;
        this.regionName = regionName;
        this.regionCode = regionCode;
    }

    @Override
    public final void onClick(View v) {
        holder.listener.onRegionSelected(regionName, regionCode);
    }
}
