/*
 * Forwards the interval from a push query reply to the KeepAliveService of the RegisterPushThread
 * that created this listener, which reschedules the next query.
 */
package com.c.push;

class IntervalListener implements IntervalCallback {

	final RegisterPushThread outer;

	IntervalListener(RegisterPushThread outer) {
		this.outer = outer;
	}

	@Override
	public void onInterval(int inteval) {
		outer.service.resetPushInterval(inteval);
	}

}
