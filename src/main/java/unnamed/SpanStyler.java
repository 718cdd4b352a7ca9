/*
 * Sets a span over a style node's start–end range in the builder, visiting a block node's children
 * first; subclasses supply the span through createSpan, and a null span leaves the range unstyled.
 */
package unnamed;

public abstract class SpanStyler extends NodeHandler {

  @Override
  public void handle(RenderVisitor builder, NodeRenderer node, StyleNode indexedStyleNode) {
    // Block nodes get their children visited before this node's span is set.
    if (indexedStyleNode.isBlock()) {
      NodeHandler.visitChildren(builder, node, indexedStyleNode.asBlock());
    }
    Object span = createSpan(builder.configuration(), builder.renderProps(), indexedStyleNode);
    if (span != null) {
      SpanBuilder.setSpans(builder.builder(), span, indexedStyleNode.start(), indexedStyleNode.end());
    }
  }

  public abstract Object createSpan(
          RenderConfiguration configuration, RenderProps props, StyleNode indexedStyleNode);
}
