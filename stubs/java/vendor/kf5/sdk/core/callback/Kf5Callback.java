// Stand-in for the KF5 customer-service SDK's vendor.kf5.sdk.core.callback.Kf5Callback (the SDK is
// not served by Maven Central): the answer of a Kf5Client request, the reply body as JSON text or an
// error message.
package vendor.kf5.sdk.core.callback;

public interface Kf5Callback {

    void onSuccess(String result);

    void onError(String error);
}
