// Part of the stand-in for the app's HTTP API server (see ApiStandIn): thrown by a handler to
// answer the envelope with a failure code and message.
package stubs.api;

public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }

    /** Code 40104: the app drops its login and opens the sign-in screen. */
    public static ApiException signedOut() {
        return new ApiException(Reply.SIGNED_OUT, "登录已失效，请重新登录");
    }

    /** Code 400 (the app's OtherResponseException), e.g. for a missing or bad parameter. */
    public static ApiException badRequest(String message) {
        return new ApiException(400, message);
    }
}
