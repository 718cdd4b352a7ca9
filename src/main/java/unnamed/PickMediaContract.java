package unnamed;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Picks one image or video with the system photo picker; the result is its Uri, or null.
 */
public class PickMediaContract extends ActivityResultContracts.PickVisualMedia {
}
