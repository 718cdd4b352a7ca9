package unnamed;

import androidx.core.util.Pair;

/**
 * A Drive file reply: the first value and the second under the names the callers read.
 */
public class FilePair<F, S> extends Pair<F, S> {
    public final F fileId;
    public final S fileData;

    public FilePair(F fileId, S fileData) {
        super(fileId, fileData);
        this.fileId = fileId;
        this.fileData = fileData;
    }

    public static <A, B> FilePair<A, B> create(A a, B b) {
        return new FilePair<>(a, b);
    }
}
