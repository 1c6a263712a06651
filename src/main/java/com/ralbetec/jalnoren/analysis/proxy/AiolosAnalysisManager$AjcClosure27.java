/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.initDevice_aroundBody26, which
 * takes no arguments besides the join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs initDevice_aroundBody26 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure27 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure27(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Only two slots are read: slot 0 is the AiolosAnalysisManager and slot 1 the JoinPoint,
      // each cast as it is read.
      AiolosAnalysisManager.initDevice_aroundBody26((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
      return null;
   }
}
