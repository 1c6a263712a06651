/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.getABTestResultNew_aroundBody68
 * and hands its result back to the advice.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs getABTestResultNew_aroundBody68 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure69 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure69(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slots 1 and 2 are the strings and slot 3 the JoinPoint; the body's return value becomes
      // run's result unchanged.
      return AiolosAnalysisManager.getABTestResultNew_aroundBody68((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
   }
}
