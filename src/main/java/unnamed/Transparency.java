/*
 * Two transparency states. allValues returns a new array of both on each call.
 */
package unnamed;

public enum Transparency {

  opaque,
  transparent;

  Transparency()
  {
  }

  public static Transparency[] allValues()
  {
    return new Transparency[]
      {opaque, transparent};
  }


}
