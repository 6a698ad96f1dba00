package com.galvovex.product.memberCenter.model.event;

/**
 * Posted (sticky) when a member has logged in; screens whose content depends on the login reload.
 */
public class LoginEvent {
}
