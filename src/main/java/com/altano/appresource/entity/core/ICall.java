package com.altano.appresource.entity.core;

/**
 * @describe call接口
 */
public interface ICall{
    //对外接口暴露
}
