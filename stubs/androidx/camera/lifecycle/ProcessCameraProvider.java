// Stand-in for CameraX ProcessCameraProvider (CameraX is not on Maven Central): a device camera is there when the
// package manager says so; binding marks the use cases bound until unbindAll or the owner is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {

    private final PackageManager packageManager;
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        packageManager = context.getPackageManager();
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // Each call makes a new provider with its own bound list, so unbindAll reaches only use
        // cases bound through that instance; CameraX hands out a single provider per process.
        return Futures.immediateFuture(new ProcessCameraProvider(context.getApplicationContext()));
    }

    public boolean hasCamera(CameraSelector cameraSelector) {
        return packageManager.hasSystemFeature(cameraSelector.getLensFacing() == CameraSelector.LENS_FACING_FRONT
                ? PackageManager.FEATURE_CAMERA_FRONT : PackageManager.FEATURE_CAMERA);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCaseGroup useCaseGroup) {
        if (!hasCamera(cameraSelector)) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        for (UseCase useCase : useCaseGroup.getUseCases()) {
            useCase.onBind(useCaseGroup.getViewPort());
            bound.add(useCase);
        }
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbindAll();
            }
        });
    }

    public void unbindAll() {
        for (UseCase useCase : bound) {
            useCase.onUnbind();
        }
        bound.clear();
    }
}
