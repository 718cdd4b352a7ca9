/*
 * Reports a Call's outcome as either a Throwable or a CallResponse.
 */
package unnamed;

public interface Callback {
    void onFailure(Call call, Throwable throwable);

    void onResponse(Call call, CallResponse response);
}
