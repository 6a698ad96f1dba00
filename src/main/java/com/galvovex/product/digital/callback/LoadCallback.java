/*
 * Defines the contract EpaperRepository reports through: onStart before the request, then
 * onSuccess with the data or onFailure2, which the repository always calls with null.
 */
package com.galvovex.product.digital.callback;

public interface LoadCallback<T> {

    void onStart();

    void onSuccess(T response);

    void onFailure2(T response);

}
