package com.galveza.db.provider;

/**
 * A callback interface a view registers on a model (see IProvider).
 */
public interface ICall {
}
