package unnamed;

/**
 * Adds an arity to whatever Sized already requires of implementors.
 */
public interface ArityProvider extends kotlin.Function {
    int getArity();
}
