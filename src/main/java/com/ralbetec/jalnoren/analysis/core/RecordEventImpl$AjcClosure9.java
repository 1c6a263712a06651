/*
 * Lets AspectJ around advice proceed into RecordEventImpl.sendEvent_aroundBody8 with the values
 * captured in the state array.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/** Runs sendEvent_aroundBody8 with the state that the woven call packed (laid out as RecordEventImpl$AjcClosure7). */
public class RecordEventImpl$AjcClosure9 extends AroundClosure {
   public RecordEventImpl$AjcClosure9(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 1 is the boxed int that Conversions.intValue unwraps, slot 2 a string and slot 3 the
      // JoinPoint.
      RecordEventImpl.sendEvent_aroundBody8((RecordEventImpl)state[0], Conversions.intValue(state[1]), (String)state[2], (JoinPoint)state[3]);
      // Null is returned because the body yields no value.
      return null;
   }
}
