package com.ralbetec.jalnoren.wmrecommend.core.bo;

/** Base of the SDK's business objects. */
public abstract class BaseBusinessObject {
}
