/*
 * Lombok's @Getter generates getExtendedData; the class offers no setter.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import lombok.Getter;

/** Data of an app shared by all places of an answer (its audio in extendedData). */
@Getter
public class AppInfoBean {
    private String extendedData;
}
