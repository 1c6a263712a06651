/*
 * Lets AspectJ around advice proceed into AiolosAnalysisManager.loginAction_aroundBody36, unboxing
 * its numeric arguments from the captured state array.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/** Runs loginAction_aroundBody36 with the state that the woven call packed (laid out as core.RecordEventImpl$AjcClosure7). */
public class AiolosAnalysisManager$AjcClosure37 extends AroundClosure {
   public AiolosAnalysisManager$AjcClosure37(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slots 1 and 2 are strings. Slot 3 holds a boxed int, unwrapped by Conversions.intValue,
      // and slots 4 and 5 hold boxed longs, unwrapped by Conversions.longValue. Slot 6 is the
      // JoinPoint, so the array must have seven entries.
      AiolosAnalysisManager.loginAction_aroundBody36((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), Conversions.longValue(state[5]), (JoinPoint)state[6]);
      return null;
   }
}
