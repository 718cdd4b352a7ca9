/*
 * Double dispatch: accept passes this node to the visitor's visit method.
 */
package unnamed;

public class VisitableNode2 extends VisitableBase {
  @Override public void accept(NodeVisitor visitor) { visitor.visit(this); }
}
