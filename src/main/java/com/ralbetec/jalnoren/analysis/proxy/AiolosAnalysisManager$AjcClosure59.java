/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.getAiolosHeader_aroundBody58 and
 * hands its result back to the advice.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs getAiolosHeader_aroundBody58 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure59 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure59(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // The body's return value becomes run's result, so the advice receives it as an Object; slot
      // 1 is the JoinPoint.
      return AiolosAnalysisManager.getAiolosHeader_aroundBody58((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
   }
}
