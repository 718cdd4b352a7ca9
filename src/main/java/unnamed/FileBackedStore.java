package unnamed;

import java.io.File;

/** A {@link FileStore} bound to the given file. */
public class FileBackedStore extends FileStore {
  /**
   * Constructor that creates this instance with the given principal file.
   *
   * @param principalFile the file handed to the base store
   */
  public FileBackedStore(File principalFile) {
    // This class keeps no state of its own; all behaviour comes from FileStore.
    super(principalFile);
  }
}
