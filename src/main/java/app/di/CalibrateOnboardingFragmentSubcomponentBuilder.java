package app.di;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

/**
 * Empty subclass that ties the base type to CalibrateOnboardingFragment and adds no members.
 */
public abstract class CalibrateOnboardingFragmentSubcomponentBuilder extends p.a.a.a_2<CalibrateOnboardingFragment> {
}
