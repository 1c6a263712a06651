/*
 * Lets AspectJ around advice proceed into RecordEventImpl.clearEvent_aroundBody14 with the values
 * captured in the state array.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs clearEvent_aroundBody14 with the state that the woven call packed (laid out as RecordEventImpl$AjcClosure7). */
public class RecordEventImpl$AjcClosure15 extends AroundClosure {
   public RecordEventImpl$AjcClosure15(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the RecordEventImpl, slot 1 the string argument and slot 2 the JoinPoint; a
      // mistyped slot throws ClassCastException.
      RecordEventImpl.clearEvent_aroundBody14((RecordEventImpl)state[0], (String)state[1], (JoinPoint)state[2]);
      return null;
   }
}
