package app.di;

import com.telmeno.evreza.ui.login.LoginFragment;

public abstract class LoginFragmentInjector extends p.a.a.a_2<LoginFragment> {
}
