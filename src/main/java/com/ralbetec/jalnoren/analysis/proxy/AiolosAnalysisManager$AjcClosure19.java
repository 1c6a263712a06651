/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.enterModule_aroundBody18 with the
 * values captured in the state array.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs enterModule_aroundBody18 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure19 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure19(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the AiolosAnalysisManager, slot 1 the string and slot 2 the JoinPoint; a
      // mistyped slot throws ClassCastException.
      AiolosAnalysisManager.enterModule_aroundBody18((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
      return null;
   }
}
