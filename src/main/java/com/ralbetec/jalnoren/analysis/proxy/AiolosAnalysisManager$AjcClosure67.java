/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.requestABTestNew_aroundBody66 with
 * the values captured in the state array.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs requestABTestNew_aroundBody66 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure67 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure67(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the AiolosAnalysisManager, slots 1 and 2 the strings and slot 3 the JoinPoint;
      // null is returned because the body yields no value.
      AiolosAnalysisManager.requestABTestNew_aroundBody66((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
