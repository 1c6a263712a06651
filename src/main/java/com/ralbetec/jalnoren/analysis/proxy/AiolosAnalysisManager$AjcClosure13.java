/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.startTrack_aroundBody12 with the
 * values captured in the state array.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs startTrack_aroundBody12 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure13 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure13(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 1 is the string and slot 2 a raw Map passed on unchecked; slot 3 is the JoinPoint.
      AiolosAnalysisManager.startTrack_aroundBody12((AiolosAnalysisManager)state[0], (String)state[1], (Map)state[2], (JoinPoint)state[3]);
      return null;
   }
}
