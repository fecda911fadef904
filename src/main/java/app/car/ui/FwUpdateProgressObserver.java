/*
 * Turns firmware update percent events into the update screen. The content block is made visible,
 * then hidden again on an error; otherwise the label shows the percentage, limited to 1 to 100
 * with anything else shown as 0. Null events are skipped.
 */
package app.car.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import se.telmeno.pakblesvc.BleEventData;
import se.telmeno.pakblesvc.R;

public final class FwUpdateProgressObserver<T> implements Observer {
    public final FwUpdateFragment fragment;

    @Override
    public void onChanged(Object value) {
        BleEventData.FwUpdatePercent update = (BleEventData.FwUpdatePercent) value;
        if (update != null) {
            // The content id comes from the BLE library's R class, unlike the label id, and both
            // resolve through the fragment's view cache.
            ViewGroup content = (ConstraintLayout) this.fragment.findCachedView(R.id.content);
            Intrinsics.checkNotNullExpressionValue(content, "content");
            // The check avoids setting visibility on every event. An error event first shows the
            // content and then hides it in the same call.
            if (content.getVisibility() != View.VISIBLE) {
                ViewGroup shownContent = (ConstraintLayout) this.fragment.findCachedView(R.id.content);
                Intrinsics.checkNotNullExpressionValue(shownContent, "content");
                shownContent.setVisibility(View.VISIBLE);
            }

            // An error leaves the label at its last text, with the content hidden until the next
            // event shows it again.
            if (update.getError()) {
                ViewGroup hiddenContent = (ConstraintLayout) this.fragment.findCachedView(R.id.content);
                Intrinsics.checkNotNullExpressionValue(hiddenContent, "content");
                hiddenContent.setVisibility(View.INVISIBLE);
            } else {
                // Example: 42 shows "42 %" and 100 "100 %", while 0 and -5 show "0 %".
                int percent = update.getPercent();
                // Only 1..100 is shown as progress, anything else reads as 0
                int shownPercent = 1 <= percent && 100 >= percent ? update.getPercent() : 0;
                AppCompatTextView progressPercentageTV = (AppCompatTextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.progressPercentageTV);
                Intrinsics.checkNotNullExpressionValue(progressPercentageTV, "progressPercentageTV");
                progressPercentageTV.setText(shownPercent + " %");
            }
        }

    }

    public FwUpdateProgressObserver(FwUpdateFragment fragment) {
        this.fragment = fragment;
    }
}
