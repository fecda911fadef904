package app.di;

import com.telmeno.evreza.ui.login.WelcomeFragment;

/**
 * Empty subclass that ties the base type to WelcomeFragment and adds no members.
 */
public abstract class WelcomeFragmentSubcomponentBuilder extends p.a.a.a_2<WelcomeFragment> {
}
