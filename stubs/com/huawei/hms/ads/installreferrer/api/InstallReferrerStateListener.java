// Stand-in for Huawei's optional install-referrer SDK, which is not served: Branch 5.2.0 refers to this interface
// and the JVM's verifier loads it; the app never uses it.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
}
