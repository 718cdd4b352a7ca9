/*
 * Callback contract whose one method receives a FlutterJNI instance.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

public interface FlutterJniCallback {

    void onJniAttached(FlutterJNI flutterJNI);

}
