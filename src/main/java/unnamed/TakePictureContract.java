package unnamed;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Takes a picture into the given Uri; the result is true when it was saved.
 */
public class TakePictureContract extends ActivityResultContracts.TakePicture {
}
