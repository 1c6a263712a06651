/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.startEvent_aroundBody0, using only
 * the values captured in the state array.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs startEvent_aroundBody0 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure1 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the AiolosAnalysisManager, slot 1 the string and slot 2 the JoinPoint; a
      // mistyped slot throws ClassCastException.
      AiolosAnalysisManager.startEvent_aroundBody0((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
      return null;
   }
}
