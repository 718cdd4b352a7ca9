/*
 * Carries a numeric code and a status, defaulting to zero and SUCCESS.
 */
package unnamed;

public class OperationResult {

    public int code = 0;
    public ResultStatus status = ResultStatus.SUCCESS;

}
