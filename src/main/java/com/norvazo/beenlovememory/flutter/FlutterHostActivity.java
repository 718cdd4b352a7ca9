package com.norvazo.beenlovememory.flutter;

import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import io.flutter.plugin.common.MethodChannel;

/**
 * FlutterActivity that exposes a MethodChannel so Flutter can ask which
 * notification type the activity was launched with. The value is read from
 * the "notification_type" Intent extra in onCreate, kept in a static field
 * and handed back once on getNotificationType.
 */
public class FlutterHostActivity extends FlutterActivity {

    private static final String CHANNEL = "com.example.notification";
    /**
     * Static, so the value outlives this activity instance. Every launch overwrites it, with null
     * when the extra is absent.
     */
    private static String notificationType = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate, so the value is in place before the engine is configured and
        // Flutter can ask for it.
        notificationType = intent.getStringExtra("notification_type");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // The channel name must match the one used on the Flutter side.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL)
            .setMethodCallHandler((call, result) -> {
                if (call.method.equals("getNotificationType")) {
                    result.success(notificationType);
                    // Clear after a single read.
                    notificationType = null;
                } else {
                    result.notImplemented();
                }
            });
    }
}
