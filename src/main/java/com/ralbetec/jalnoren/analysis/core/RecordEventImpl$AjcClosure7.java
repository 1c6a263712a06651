/*
 * Carries recordEvent's arguments into IPCIntercept's around advice. run() ignores args and
 * unpacks the saved state by index: the instance, the boxed int, the boxed boolean, the event id,
 * the typeInfo array and the JoinPoint. It then calls recordEvent_aroundBody6 and returns null,
 * because that body is void.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventImpl$AjcClosure7 extends AroundClosure {
   public RecordEventImpl$AjcClosure7(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      RecordEventImpl.recordEvent_aroundBody6((RecordEventImpl)state[0], Conversions.intValue(state[1]), Conversions.booleanValue(state[2]), (String)state[3], (String[])state[4], (JoinPoint)state[5]);
      return null;
   }
}
