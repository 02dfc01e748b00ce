/*
 * Gives code holding a host the share list kept by that host, as InfoShareActivity does.
 */
package com.altano.coreflow.info.contract;

import com.altano.coreflow.info.model.InfoShare;
import java.util.List;

public interface InfoDataHost {
    List<InfoShare> getInfoShares();
}
