package app.di;

import com.telmeno.evreza.ui.main.CarFragment;

/**
 * Empty subclass that ties the base type to CarFragment and adds no members.
 */
public abstract class CarFragmentSubcomponentBuilder extends p.a.a.a_2<CarFragment> {
}
