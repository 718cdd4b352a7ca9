/*
 * Two update modes; no behaviour is attached to them here.
 */
package unnamed;

public enum UpdateMode {
    FLEXIBLE,
    IMMEDIATE
}
