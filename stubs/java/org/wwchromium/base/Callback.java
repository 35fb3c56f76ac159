// Stand-in for the XWeb engine's chromium base Callback (org.wwchromium.base), which no registry serves.
package org.wwchromium.base;

public interface Callback<T> {
    void onResult(T result);
}
