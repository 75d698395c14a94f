// Stand-in for the KF5 customer-service SDK's com.support.sdk.system.mvp.presenter.PresenterFactory
// (the SDK is not served by Maven Central): makes a screen's presenter for PresenterLoader.
package com.support.sdk.system.mvp.presenter;

public interface PresenterFactory<P> {
    P create();
}
