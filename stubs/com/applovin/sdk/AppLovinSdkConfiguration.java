// Stand-in for AppLovin MAX (com.applovin:applovin-sdk): what initialization reports back.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}
