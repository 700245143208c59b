/*
 * Runs HeartBeatManager.beat back to back while the manager's running flag stays true; each beat
 * includes its own wait.
 */
package com.c.push;

/**
 * 心跳线程负责发送心跳给服务器
 *
 */
class HeartBeatThread extends Thread {

	final HeartBeatManager owner;

	HeartBeatThread(HeartBeatManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.running) {
			owner.beat();
		}
	}
}
