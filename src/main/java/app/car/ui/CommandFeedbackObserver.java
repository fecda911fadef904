/*
 * Gives haptic feedback for car commands. Each emitted pair names a command and a flag, and the
 * command picks the control layout on which the car fragment runs triggerHaptic with that flag.
 */
package app.car.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.CarFragment;

import app.evreza.car.ui.CarCommand;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CommandFeedbackObserver implements Observer {
    public final CarFragment carFragment;

    @Override
    public void onChanged(Object value) {
        Pair pair = (Pair) value;
        // A null pair is ignored. A null command or a null flag inside a pair throws when read.
        if (pair != null) {
            CarCommand command = (CarCommand) pair.component1();
            boolean enabled = ((Boolean) pair.component2()).booleanValue();
            ConstraintLayout layout;
            CarFragment fragment;
            // Layouts are chosen by enum ordinal, so the order of the CarCommand constants decides
            // the mapping: 0 start, 1 lock, 2 unlock, 3 trunk. Any other ordinal gives no
            // feedback.
            switch (command.ordinal()) {
                case 0:
                    fragment = this.carFragment;
                    layout = (ConstraintLayout) fragment.findCachedView(R.id.startLayout);
                    Intrinsics.checkNotNullExpressionValue(layout, "startLayout");
                    // Each time, the layout is looked up through the fragment's view cache, and a
                    // missing view fails the check before any feedback.
                    CarFragment.triggerHaptic(fragment, layout, enabled);
                    break;
                case 1:
                    fragment = this.carFragment;
                    layout = (ConstraintLayout) fragment.findCachedView(R.id.lockLayout);
                    Intrinsics.checkNotNullExpressionValue(layout, "lockLayout");
                    CarFragment.triggerHaptic(fragment, layout, enabled);
                    break;
                case 2:
                    fragment = this.carFragment;
                    layout = (ConstraintLayout) fragment.findCachedView(R.id.unlockLayout);
                    Intrinsics.checkNotNullExpressionValue(layout, "unlockLayout");
                    CarFragment.triggerHaptic(fragment, layout, enabled);
                    break;
                case 3:
                    fragment = this.carFragment;
                    layout = (ConstraintLayout) fragment.findCachedView(R.id.trunkLayout);
                    Intrinsics.checkNotNullExpressionValue(layout, "trunkLayout");
                    CarFragment.triggerHaptic(fragment, layout, enabled);
            }

        }
    }

    public CommandFeedbackObserver(CarFragment fragment) {
        this.carFragment = fragment;
    }
}
