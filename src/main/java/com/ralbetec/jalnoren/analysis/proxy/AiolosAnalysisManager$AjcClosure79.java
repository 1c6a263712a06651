/*
 * AspectJ around-closure that lets advice on onPause proceed to its original body.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs onPause_aroundBody78 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure79 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure79(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Unpacks instance, String argument and join point by position; the args passed to run are
      // ignored and null is returned.
      AiolosAnalysisManager.onPause_aroundBody78((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
      return null;
   }
}
