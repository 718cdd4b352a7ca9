/*
 * Receives either a plain result or a named event, each carrying an object.
 */
package unnamed;

public interface ResultListener {

    void onResult(Object resultObject);

    void onEvent(String type, String eventName, Object resultObject);
}
