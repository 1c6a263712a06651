/*
 * Lets AspectJ around advice proceed into RecordEventImpl.saveEventMsg_aroundBody4 with the values
 * captured in the state array.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs saveEventMsg_aroundBody4 with the state that the woven call packed (laid out as RecordEventImpl$AjcClosure7). */
public class RecordEventImpl$AjcClosure5 extends AroundClosure {
   public RecordEventImpl$AjcClosure5(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the RecordEventImpl, slots 1 and 2 the strings and slot 3 the JoinPoint; a
      // mistyped slot throws ClassCastException.
      RecordEventImpl.saveEventMsg_aroundBody4((RecordEventImpl)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
