package app.di;

import com.telmeno.evreza.ui.main.NoCarFragment;

/**
 * Empty subclass that ties the base type to NoCarFragment and adds no members.
 */
public abstract class NoCarFragmentSubcomponentBuilder extends p.a.a.a_2<NoCarFragment> {
}
