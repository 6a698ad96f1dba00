/*
 * Receives the Account whenever a listener is told it changed.
 */
package com.galvovex.product.memberCenter.view;

import com.galvovex.product.memberCenter.beans.Account;

public interface AccountCallback {
    public void onAccountChanged(Account account);
}
