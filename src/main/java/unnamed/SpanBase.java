/*
 * An abstract subclass of Span that adds no members.
 */
package unnamed;

public abstract class SpanBase extends Span {
}
