package app.di;

import com.telmeno.evreza.ui.main.NavActivity;

/**
 * Empty subclass that ties the base type to NavActivity and adds no members.
 */
public abstract class NavActivitySubcomponentBuilder extends p.a.a.a_2<NavActivity> {
}
