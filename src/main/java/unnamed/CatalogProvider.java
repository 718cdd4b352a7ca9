/*
 * Factory that returns a new provider implementing both marker interfaces.
 */
package unnamed;

public class CatalogProvider implements CatalogMarker, ConfigMarker {

    public static CatalogProvider create() {
        return new CatalogProvider();
    }
}
