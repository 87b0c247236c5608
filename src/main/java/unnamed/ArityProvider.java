package unnamed;

/**
 * Adds an arity to whatever kotlin.Function already requires of implementors.
 */
public interface ArityProvider extends kotlin.Function {
    int getArity();
}
