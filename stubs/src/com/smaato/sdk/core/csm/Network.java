// Stand-in for the Smaato SDK (not served): a mediated (client-side) network.
package com.smaato.sdk.core.csm;

public class Network {
    private final String name;

    public Network(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
