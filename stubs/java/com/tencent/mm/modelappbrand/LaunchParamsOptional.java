/* Stand-in for the mini-program runtime's optional launch parameters (com.tencent.mm.modelappbrand; no registry serves it): none are set. */
package com.tencent.mm.modelappbrand;

public class LaunchParamsOptional {
}
