/*
 * Keeps three flags that are read once at construction, two from the camera's settings and one
 * from the device-wide settings. forceCloseSurfaces acts on a surface list only when at least one
 * of those flags is set.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;

import java.util.Iterator;
import java.util.List;

public class CameraQuirks {
   public final boolean hasTextureViewIsClosedQuirk;
   public final boolean hasPreviewOrientationIncorrectQuirk;
   public final boolean hasConfigureSurfaceToSecondarySessionFailQuirk;

   public CameraQuirks(QuirkSettings cameraQuirks, QuirkSettings deviceQuirks) {
      // Only this flag comes from deviceQuirks; the other two come from cameraQuirks, so the order
      // of the constructor's arguments decides which source each flag reflects.
      hasTextureViewIsClosedQuirk = deviceQuirks.a(TextureViewIsClosedQuirk.class);
      hasPreviewOrientationIncorrectQuirk = cameraQuirks.a(PreviewOrientationIncorrectQuirk.class);
      hasConfigureSurfaceToSecondarySessionFailQuirk = cameraQuirks.a(ConfigureSurfaceToSecondarySessionFailQuirk.class);
   }

   public void forceCloseSurfaces(List<DeferrableSurface> surfaceList) {
      // Returns without doing anything if no flag is set or the list is null. An empty list still
      // writes the debug message once.
      if (this.hasAnyQuirk() && surfaceList != null) {
         Iterator<DeferrableSurface> iterator = surfaceList.iterator();

         while(iterator.hasNext()) {
            iterator.next().d();
         }

         Logger2.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
      }

   }

   /**
    * This is the only gate in forceCloseSurfaces.
    */
   public boolean hasAnyQuirk() {
      return this.hasTextureViewIsClosedQuirk || this.hasPreviewOrientationIncorrectQuirk
            || this.hasConfigureSurfaceToSecondarySessionFailQuirk;
   }
}
