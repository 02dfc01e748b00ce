/*
 * Holds ICall implementations that are registered and later fetched by class.
 */
package com.altano.appresource.entity.core;

/**
 * @describe Provider源接口
 */
public interface IProvider {
    void register(ICall iCall);
    <T extends ICall> T getCall(Class<T> type);
}
