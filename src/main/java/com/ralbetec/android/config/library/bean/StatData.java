package com.ralbetec.android.config.library.bean;

/**
 * The server's statistics part of a config reply.
 */
public class StatData {
}
