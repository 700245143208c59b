package com.c.push;

class IntervalListener implements IntervalCallback {

	final RegisterPushThread outer;

	IntervalListener(RegisterPushThread viriable) {
		this.outer = viriable;
	}

	@Override
	public void onInterval(int inteval) {
		outer.service.restPushInterval(inteval);
	}

}
