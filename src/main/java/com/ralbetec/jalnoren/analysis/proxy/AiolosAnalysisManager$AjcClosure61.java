/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.getTimeStamp_aroundBody60 and
 * returns its primitive result in boxed form.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/** Runs getTimeStamp_aroundBody60 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure61 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure61(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // The body returns a long, and run must return an Object, so Conversions.longObject boxes it
      // into a Long before it goes back to the advice.
      return Conversions.longObject(AiolosAnalysisManager.getTimeStamp_aroundBody60((AiolosAnalysisManager)state[0], (JoinPoint)state[1]));
   }
}
