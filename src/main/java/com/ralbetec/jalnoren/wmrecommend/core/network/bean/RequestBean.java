/*
 * Lombok's @Setter generates the setters, and NetworkImpl.request posts the object as the request
 * body.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.bean;

import lombok.Setter;

/** The body of a recommend request. */
@Setter
public class RequestBean {
    private String placeIDs;
    private int adAge;
    private String excludeAlgo;
}
