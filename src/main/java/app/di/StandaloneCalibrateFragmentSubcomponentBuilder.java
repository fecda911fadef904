package app.di;

import com.telmeno.evreza.ui.onboarding.StandaloneCalibrateFragment;

/**
 * Empty subclass that ties the base type to StandaloneCalibrateFragment and adds no members.
 */
public abstract class StandaloneCalibrateFragmentSubcomponentBuilder extends p.a.a.a_2<StandaloneCalibrateFragment> {
}
