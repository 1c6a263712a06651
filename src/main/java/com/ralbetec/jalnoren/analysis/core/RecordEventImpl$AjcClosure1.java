/*
 * Lets AspectJ around advice proceed into RecordEventImpl.saveEvent_aroundBody0, using only the
 * values captured in the state array at construction.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs saveEvent_aroundBody0 with the state that the woven call packed (laid out as RecordEventImpl$AjcClosure7). */
public class RecordEventImpl$AjcClosure1 extends AroundClosure {
   public RecordEventImpl$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot 0 is the RecordEventImpl, slots 1 to 3 the three strings and slot 4 the JoinPoint; a
      // slot of the wrong type throws ClassCastException.
      RecordEventImpl.saveEvent_aroundBody0((RecordEventImpl)state[0], (String)state[1], (String)state[2], (String)state[3], (JoinPoint)state[4]);
      return null;
   }
}
