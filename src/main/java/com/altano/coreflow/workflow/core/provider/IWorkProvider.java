/*
 * Extends IProvider so that a provider can report which kind of work field it handles, picked from
 * the WORKTYPE enum.
 */
package com.altano.coreflow.workflow.core.provider;

import com.altano.appresource.entity.core.IProvider;

public interface IWorkProvider extends IProvider {
    public enum WORKTYPE {
        STRING, NUMBER, IDENTIFIER, TEXT, RICHTEXT, ZONE, RADIO, MULTIPLE, ATTACH, DATETIME, ORG, LOC, USERINFO, LABEL

    }

    /**
     * 　当前provider获取的类型
     *
     * @return WORKTYPE
     */
    WORKTYPE getWorkProviderType();

}
