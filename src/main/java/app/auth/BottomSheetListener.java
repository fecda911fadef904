package app.auth;

/**
 * What the region sheet asks of its host: which region is the chosen one, and the region picked.
 */
public interface BottomSheetListener {

    /** True for the code of the region that is chosen now; its row shows a check mark. */
    boolean isSelectedRegion(String code);

    /** A row of the sheet was tapped: the region's display name and country code. */
    void onRegionSelected(String name, String code);
}
