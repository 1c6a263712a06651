/*
 * Lets AspectJ around advice proceed into RecordEventImpl.saveEventTag_aroundBody2 with the values
 * captured in the state array.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs saveEventTag_aroundBody2 with the state that the woven call packed (laid out as RecordEventImpl$AjcClosure7). */
public class RecordEventImpl$AjcClosure3 extends AroundClosure {
   public RecordEventImpl$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the RecordEventImpl, slots 1 and 2 the strings and slot 3 the JoinPoint; a
      // mistyped slot throws ClassCastException.
      RecordEventImpl.saveEventTag_aroundBody2((RecordEventImpl)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
