/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.setHuaweiPromoteInfo_aroundBody32,
 * the four-string overload, with the captured state.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs setHuaweiPromoteInfo_aroundBody32 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure33 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure33(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the AiolosAnalysisManager, slots 1 to 4 the strings and slot 5 the JoinPoint; a
      // mistyped slot throws ClassCastException.
      AiolosAnalysisManager.setHuaweiPromoteInfo_aroundBody32((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (String)state[3], (String)state[4], (JoinPoint)state[5]);
      return null;
   }
}
