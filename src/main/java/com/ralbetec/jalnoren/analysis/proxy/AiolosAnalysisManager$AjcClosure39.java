/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.setTag_aroundBody38 with the
 * values captured in the state array.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs setTag_aroundBody38 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure39 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure39(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the AiolosAnalysisManager, slots 1 and 2 the strings and slot 3 the JoinPoint; a
      // mistyped slot throws ClassCastException.
      AiolosAnalysisManager.setTag_aroundBody38((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
