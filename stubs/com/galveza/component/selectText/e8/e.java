// Stand-in for the renamed share/OAuth SDK wrapper's callback (selectText.e8.e, no registry serves
// it): the answer to a share or an authorisation, by platform.
package com.galveza.component.selectText.e8;

public interface e {
    void onSuccess(String platform, Object res);

    void onFailed(String platform);

    void onCancel(String platform);
}
