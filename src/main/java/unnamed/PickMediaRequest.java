package unnamed;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Builds the request a PickMediaContract launcher takes.
 */
public final class PickMediaRequest {

    private PickMediaRequest() {
    }

    public static final class Builder {

        private final PickVisualMediaRequest.Builder builder = new PickVisualMediaRequest.Builder();

        public Builder setMediaType(ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType) {
            builder.setMediaType(mediaType);
            return this;
        }

        public PickVisualMediaRequest build() {
            return builder.build();
        }
    }
}
