/*
 * Holds a response code and its message as strings.
 */
package com.galvovex.product.digital.epaperhistory.bean;

import java.io.Serializable;

public class ActivateEcardResponse implements Serializable {

    public String code;
    public String msg;

}
