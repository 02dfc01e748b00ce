package com.galveza.db.provider;

/**
 * A model that carries callbacks: a view registers one and the model's poster UI finds it by its
 * interface type.
 */
public interface IProvider {

    /**
     * A model may hold several callbacks; getCall tells them apart by their type.
     */
    void register(ICall call);

    /** The registered callback that is an instance of type, or null. */
    <T extends ICall> T getCall(Class<T> type);
}
