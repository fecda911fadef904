package app.di;

import com.telmeno.evreza.ui.login.LoginFragment;

public abstract class LoginFragmentSubcomponentBuilder extends p.a.a.a_2<LoginFragment> {
}
