// Stand-in for com.google.android.gms.common.api.Api (play-services-base, which needs Google Play
// services on the device): names an API that GoogleApiClient.Builder.addApi registers options for.
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
