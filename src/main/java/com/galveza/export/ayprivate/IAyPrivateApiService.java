package com.galveza.export.ayprivate;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

/**
 * The signed-in user's data and a colleague's, from the personal-centre part.
 */
public interface IAyPrivateApiService extends IProvider {

    /**
     * Emits the signed-in user's data; the element type is left as Object.
     */
    Observable<Object> getUserInfo();

    /**
     * Same kind of lookup, for colleague userId within enterprise entId.
     */
    Observable<Object> getOtherUserInfo(String entId, String userId);
}
