// Stand-in for the fun-view rendering SDK (com.tencent.wxfun): the host's data side of a card's interactions.
package com.tencent.wxfun.business.interaction;

public interface IInteractionDataHelper {
}
