/* Stand-in for a Play services API that a client is built with. */
package com.google.android.gms.common.api;

public class Api {

    final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
