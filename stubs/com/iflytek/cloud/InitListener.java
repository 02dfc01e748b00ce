// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves and whose
// engine is native. Written from the callers: no audio is recorded and nothing is recognised;
// the engine reports it is ready at once.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
