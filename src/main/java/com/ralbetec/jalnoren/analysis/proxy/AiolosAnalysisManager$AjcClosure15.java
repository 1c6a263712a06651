/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.startTrack_aroundBody14 with the
 * values captured in the state array.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs startTrack_aroundBody14 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure15 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure15(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slots 1 and 2 are strings, slot 3 a raw Map passed on unchecked and slot 4 the JoinPoint;
      // a mistyped slot throws ClassCastException.
      AiolosAnalysisManager.startTrack_aroundBody14((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (Map)state[3], (JoinPoint)state[4]);
      return null;
   }
}
