package unnamed;

/**
 * What every answer of the app's server carries beside its data: an error block whose code is
 * 200 on success.
 */
public class ApiResponse {
    public Error error;

    public Error getError() {
        return error;
    }

    public static class Error {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
