package app.di;

import com.telmeno.evreza.BootReciever;

/**
 * Empty subclass that ties the base type to BootReciever and adds no members.
 */
public abstract class BootRecieverSubcomponentBuilder extends p.a.a.a_2<BootReciever> {
}
