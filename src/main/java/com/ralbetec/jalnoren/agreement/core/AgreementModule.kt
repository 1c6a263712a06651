package com.ralbetec.jalnoren.agreement.core

import com.ralbetec.jalnoren.baseservice.module.IAgreement

/**
 * The agreement SDK as registered in the module registry; AgreementManager.get() finds it there.
 */
class AgreementModule(impl: AgreementManagerImpl) : IAgreement by impl
