/*
 * A ProviderNode whose children can be fetched by integer index.
 */
package unnamed;

public interface IndexedProvider extends ProviderNode {

    ProviderNode childAt(int index);
}
