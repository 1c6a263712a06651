/*
 * Lets AspectJ around advice proceed into
 * AiolosAnalysisManager.setGoogleAppInstanceId_aroundBody28 with the values captured in the state
 * array.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs setGoogleAppInstanceId_aroundBody28 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure29 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure29(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the AiolosAnalysisManager, slot 1 the string and slot 2 the JoinPoint; a
      // mistyped slot throws ClassCastException.
      AiolosAnalysisManager.setGoogleAppInstanceId_aroundBody28((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
      return null;
   }
}
