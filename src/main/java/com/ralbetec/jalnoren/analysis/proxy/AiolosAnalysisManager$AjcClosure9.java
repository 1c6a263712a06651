/*
 * AspectJ around-closure that lets advice on the two-argument startTrack proceed to its original
 * body.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs startTrack_aroundBody8 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure9 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure9(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Unpacks instance, both String arguments in call order and the join point by position;
      // run's own args are ignored and null is returned.
      AiolosAnalysisManager.startTrack_aroundBody8((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
