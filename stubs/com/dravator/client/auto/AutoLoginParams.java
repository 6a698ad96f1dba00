// Stand-in for the cloud client SDK (com.dravator.client), which no registry serves.
package com.dravator.client.auto;

public class AutoLoginParams {
    private final String ryredirect;

    public AutoLoginParams(String ryredirect) {
        this.ryredirect = ryredirect;
    }

    /** Where the page wants to go once signed in. */
    public String getRyredirect() {
        return ryredirect;
    }
}
