package unnamed;

/**
 * Node that dispatches itself to a {@link NodeVisitor}.
 */
public class VisitableNode extends org.commonmark.node.CustomNode {
    @Override
    public void accept(final org.commonmark.node.Visitor visitor) {
        // Passing this with its static type lets overload resolution choose the most specific
        // visit method.
        visitor.visit(this);
    }
}
