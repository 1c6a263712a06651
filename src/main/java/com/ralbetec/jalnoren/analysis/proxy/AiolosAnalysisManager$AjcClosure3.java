/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.startEvent_aroundBody2, the
 * two-string overload, with the captured state.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs startEvent_aroundBody2 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure3 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the AiolosAnalysisManager, slots 1 and 2 the strings and slot 3 the JoinPoint; a
      // mistyped slot throws ClassCastException.
      AiolosAnalysisManager.startEvent_aroundBody2((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
