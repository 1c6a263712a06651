/*
 * AspectJ around-closure that lets advice on the three-argument calculateEvent proceed to its
 * original body.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs calculateEvent_aroundBody86 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure87 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure87(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Unpacks instance, three String arguments in call order and the join point last; run's own
      // args are ignored and null is returned.
      AiolosAnalysisManager.calculateEvent_aroundBody86((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (String)state[3], (JoinPoint)state[4]);
      return null;
   }
}
