package unnamed;

/**
 * Node that dispatches itself to a {@link NodeVisitor}.
 */
public class VisitableNode extends VisitableBase {
    @Override
    public void accept(final NodeVisitor visitor) {
        // Passing this with its static type lets overload resolution choose the most specific
        // visit method.
        visitor.visit(this);
    }
}
