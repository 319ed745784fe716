package com.alreza.heartbeatengine;

import com.alreza.IEngineListener;

public interface IHeartbeatEngineListener extends IEngineListener {

	/**
	 * Heartbeat cycles, shortest first: a licence for one cycle also decodes every cycle declared
	 * before it.
	 */
	enum HeartbeatCycle {
		ISHeartbeatCycleUnknown,
		ISHeartbeatCycleDaily,
		ISHeartbeatCycleWeekly,
		ISHeartbeatCycleMonthly,
		ISHeartbeatCycleQuarterly,
		ISHeartbeatCycleAnnual;

		private static final String PREFIX = "ISHeartbeatCycle";

		/**
		 * Reads the token's cycle, e.g. "daily" or "ISHeartbeatCycleDaily", case ignored; anything
		 * else is ISHeartbeatCycleUnknown.
		 */
		public static HeartbeatCycle cycleFromString(String cycle) {
			for (HeartbeatCycle c : values()) {
				if (c.name().equalsIgnoreCase(cycle) || c.name().substring(PREFIX.length()).equalsIgnoreCase(cycle)) {
					return c;
				}
			}
			return ISHeartbeatCycleUnknown;
		}
	}

	void onHBEngineDidBeatAtTime(BeatAtTimeParams params);

	void onHBEngineDidFailWithError(HeartbeatError error);
}
