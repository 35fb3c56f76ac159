package com.tencent.weworklocal.voip.api;

import unnamed.EnterpriseInjector;
import unnamed.VoipInjector;

/** The local edition's VoIP module. */
public interface IVoipLocal {
    static IVoipLocal getInstance() {
        return VoipLocal.INSTANCE;
    }

    /** Takes the VoIP side EnterpriseInjector was given at start as the module's own. */
    void registerVoipInjectInterface();

    final class VoipLocal implements IVoipLocal {
        static final VoipLocal INSTANCE = new VoipLocal();
        private volatile VoipInjector injector;

        @Override
        public void registerVoipInjectInterface() {
            injector = EnterpriseInjector.getVoipInjector();
        }
    }
}
