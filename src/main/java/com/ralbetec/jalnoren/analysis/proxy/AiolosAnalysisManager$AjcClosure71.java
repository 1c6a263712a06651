/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.isABTestNeedReportNew_aroundBody70
 * and returns its boolean result in boxed form.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/** Runs isABTestNeedReportNew_aroundBody70 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure71 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure71(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slots 1 and 2 are strings and slot 3 the JoinPoint; the body's boolean is boxed by
      // Conversions.booleanObject because run must return an Object.
      return Conversions.booleanObject(AiolosAnalysisManager.isABTestNeedReportNew_aroundBody70((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]));
   }
}
