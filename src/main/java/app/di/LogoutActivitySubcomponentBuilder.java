package app.di;

import com.telmeno.evreza.ui.login.LogoutActivity;

/**
 * Empty subclass that ties the base type to LogoutActivity and adds no members.
 */
public abstract class LogoutActivitySubcomponentBuilder extends p.a.a.a_2<LogoutActivity> {
}
