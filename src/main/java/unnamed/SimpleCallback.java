/*
 * Reports that an operation either completed or was cancelled, with no result.
 */
package unnamed;

public interface SimpleCallback {
    void onComplete();
    void onCancel();
}
