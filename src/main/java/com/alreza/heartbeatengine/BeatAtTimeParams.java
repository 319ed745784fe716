package com.alreza.heartbeatengine;

import com.alreza.heartbeatengine.IHeartbeatEngineListener.HeartbeatCycle;

/**
 * One beat: the time in ms from the start of the cycle, the cycle and the channel.
 */
public class BeatAtTimeParams {
	public final long beatingTime;
	public final HeartbeatCycle cycle;
	public final int channelNumber;

	public BeatAtTimeParams(long beatingTime, HeartbeatCycle cycle, int channelNumber) {
		this.beatingTime = beatingTime;
		this.cycle = cycle;
		this.channelNumber = channelNumber;
	}
}
