/*
 * Shows a bottom sheet listing selectable regions by localized country name in collation order,
 * with a check mark on the currently selected one. The list comes from a string-array resource of
 * country codes, is built lazily on first use, and is handed to a RecyclerView adapter together
 * with bottomSheetListener. Both the selection check and click handling go through that listener,
 * so it must be assigned before onViewCreated first reads the adapter; the adapter keeps whatever
 * value the field holds at that moment.
 */
package app.auth;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telmeno.evreza.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import timber.log.Timber;

public final class RegionBottomSheet extends BottomSheetDialogFragment {
    /**
     * Read only once, when the lazy adapter is built; assigning it afterwards does not reach the
     * adapter.
     */
    public BottomSheetListener bottomSheetListener;

    public final Lazy<RegionAdapter> regionAdapter = LazyKt.lazy(() -> {
        // display name of each configured region, mapped to its country code
        Map<String, String> regionData = new LinkedHashMap<>();
        String[] countryCodes = getResources().getStringArray(R.array.regions);
        for (String countryCode : countryCodes) {
            // Names come from the default locale, for example "Germany" for "DE" in English; codes
            // sharing a name collapse into one entry, and the later code wins.
            regionData.put(new Locale("", countryCode).getDisplayCountry(), countryCode);
        }
        Timber.d("Creating adapter");
        BottomSheetListener listener = bottomSheetListener;
        // Sorted by the default locale's collation, so that "Österreich" comes before "Schweiz".
        TreeMap<String, String> sortedRegions = new TreeMap<>(Collator.getInstance());
        sortedRegions.putAll(regionData);
        List<Pair<String, String>> regionPairs = new ArrayList<>(sortedRegions.size());
        for (Map.Entry<String, String> entry : sortedRegions.entrySet()) {
            regionPairs.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return new RegionAdapter(listener, regionPairs);
    });

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView() returns the view that onCreateView produced, which is the same view passed in
        // here.
        RecyclerView regionRecyclerView = getView().findViewById(R.id.regionRecyclerView);
        regionRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The first call builds the adapter; when the view is recreated the same adapter and its
        // list are reused.
        regionRecyclerView.setAdapter(regionAdapter.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_country_bottom_sheet, container, false);
    }

    public static final class RegionAdapter extends RecyclerView.Adapter<RegionViewHolder> {
        public final BottomSheetListener listener;
        public final List<Pair<String, String>> regionPairs;

        public RegionAdapter(BottomSheetListener bottomSheetClickListener,
                             List<Pair<String, String>> nameCodePairs) {
            super();
            listener = bottomSheetClickListener;
            regionPairs = nameCodePairs;
        }

        @Override
        public void onBindViewHolder(RegionViewHolder holder, int position) {
            Pair<String, String> regionPair = regionPairs.get(position);
            String region = regionPair.getFirst();
            String code = regionPair.getSecond();
            AppCompatTextView regionTV = holder.itemView.findViewById(R.id.regionNameTV);
            regionTV.setText(region);
            // The check drawable goes in the end slot only for the selected code; passing null
            // clears it on recycled rows.
            Drawable drawable = AppCompatResources.getDrawable(holder.itemView.getContext(), R.drawable.ic_check_accent);
            regionTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    holder.listener.isSelectedRegion(code) ? drawable : null, null);
            // A new listener is set on each bind so that a recycled row reports the region it
            // currently shows.
            holder.itemView.setOnClickListener(new RegionClickListener(holder, region, code));
        }

        @Override
        public int getItemCount() {
            return regionPairs.size();
        }

        @Override
        public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_region, parent, false);
            // Every holder gets the adapter's listener, which onBindViewHolder and
            // RegionClickListener later read through holder.listener.
            return new RegionViewHolder(itemView, listener);
        }
    }

    public static final class RegionViewHolder extends RecyclerView.ViewHolder {
        public final BottomSheetListener listener;

        public RegionViewHolder(View itemView, BottomSheetListener bottomSheetClickListener) {
            super(itemView);
            listener = bottomSheetClickListener;
        }
    }
}
