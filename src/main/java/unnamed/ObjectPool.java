/*
 * Declares a pool keyed by track type and class, with a size limit.
 */
package unnamed;

public interface ObjectPool {

  Object get(int trackType, Class objectClass);

  Object getOrCreate(int trackType, Class objectClass);

  void put(Object object);

  void clear();

  void setMaxSize(int maxSize);
}
