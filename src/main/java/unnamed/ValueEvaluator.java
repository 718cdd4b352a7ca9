/*
 * Generic callback that produces a T from a float and two T values.
 */
package unnamed;

public interface ValueEvaluator<T> {
  T evaluate(float interimPoint, T value1, T value2);
}
