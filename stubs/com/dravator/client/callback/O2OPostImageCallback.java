// Stand-in for the cloud client SDK (com.dravator.client), which no registry serves.
// Passed along with a share request; the app's share flow does not answer through it.
package com.dravator.client.callback;

public interface O2OPostImageCallback {
}
