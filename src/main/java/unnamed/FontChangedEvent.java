/*
 * An empty marker class: its instances carry no data, only their type.
 */
package unnamed;

public class FontChangedEvent {
}
