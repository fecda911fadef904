package app.di;

/**
 * Interface with no members of its own; it only fixes the type argument.
 */
public interface ApplicationInjector extends p.a.a<p.a.b_2> {
}
