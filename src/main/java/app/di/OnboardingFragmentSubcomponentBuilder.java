package app.di;

import com.telmeno.evreza.ui.onboarding.OnboardingFragment;

/**
 * Empty subclass that ties the base type to OnboardingFragment and adds no members.
 */
public abstract class OnboardingFragmentSubcomponentBuilder extends p.a.a.a_2<OnboardingFragment> {
}
