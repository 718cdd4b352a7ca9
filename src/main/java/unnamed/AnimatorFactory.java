/*
 * Declares one factory method building an ImageSource from size and pool limits.
 */
package unnamed;

public interface AnimatorFactory {
    ImageSource create(int maxImages, int memoryCacheSizeBytes, int diskCacheSizeBytes, int corePoolSize, long keepAliveTime);
}
