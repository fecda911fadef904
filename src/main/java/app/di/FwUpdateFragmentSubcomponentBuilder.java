package app.di;

import app.car.ui.FwUpdateFragment;

/**
 * Empty subclass that ties the base type to FwUpdateFragment and adds no members.
 */
public abstract class FwUpdateFragmentSubcomponentBuilder extends p.a.a.a_2<FwUpdateFragment> {
}
