/*
 * Decides whether a path matches, given a context for the match.
 */
package unnamed;

public interface Matcher {
  boolean matches(String path, MatchContext context);
}
