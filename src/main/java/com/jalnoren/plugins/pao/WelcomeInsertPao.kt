/*
 * Exposes a private companion getter that looks up the WelcomeInsert plugin as IWelcomeInsert.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IWelcomeInsert

class WelcomeInsertPao:BasePao()  {
    companion object{
        private val plugin: IWelcomeInsert?
            get() = getPlugin("WelcomeInsert") as IWelcomeInsert?
    }
}
