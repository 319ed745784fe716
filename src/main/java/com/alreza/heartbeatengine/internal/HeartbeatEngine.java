package com.alreza.heartbeatengine.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alreza.CodewordEventParams;
import com.alreza.Engine;
import com.alreza.IEngineListener;
import com.alreza.IProcessorEventParams;
import com.alreza.heartbeatengine.BeatAtTimeParams;
import com.alreza.heartbeatengine.ErrorDesync;
import com.alreza.heartbeatengine.HeartbeatError;
import com.alreza.heartbeatengine.IHeartbeatEngine;
import com.alreza.heartbeatengine.IHeartbeatEngineListener;
import com.alreza.heartbeatengine.IHeartbeatEngineListener.HeartbeatCycle;
import com.alreza.log.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HeartbeatEngine extends Engine implements
		IHeartbeatEngine {

	public static final String name = "HEARTBEAT";
	public static String TAG = HeartbeatEngine.class.getSimpleName();
	private static Engine instance = null;

	private final long kCodewordDuration = 20160; // in ms
	private final int kMinTimeoutSecs = 45;
	private final int kMaxTimeoutSecs = 105;
	private final long kAutoBeatDelay = 200;
	// Allow up to 200 ms for poss. received codeword to be in a new channel
	private final long kChannelChangeAccuracy = 200; // ms
	private final int kTimeoutMessage = 1;
	private final int kBeatMessage = 2;

	private long mCodewordDuration;
	private int mLastChannel;
	private long mLastCalculatedIntervalFromStartOfCycle;
	private long mRealTimeOfLastCalculatedDate;
	private HeartbeatCycle mLicensedCycle;
	private HeartbeatCycle mLastCycle;
	private int mTimeoutMillis;
	private boolean mSynchronised;
	private long mLastCodewordTimestamp;

	HashMap<HeartbeatCycle, HeartbeatCycleParams> cycleParams = null;

	private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			synchronized (HeartbeatEngine.this) {
				switch (msg.what) {
				case kTimeoutMessage:
					// With no last cycle, freewheel is refused and the timeout resets the engine.
					boolean allowCycleResetFreewheel = false;
					if (mLastCycle != null) {
						HeartbeatCycleParams params = cycleParams
								.get(mLastCycle);
						if (params != null && params.allowCycleResetFreewheel())
							allowCycleResetFreewheel = true;
						else
							allowCycleResetFreewheel = false;
					}

					if (allowCycleResetFreewheel) {
						// We remain synchronised
						mLastCalculatedIntervalFromStartOfCycle = mLastCalculatedIntervalFromStartOfCycle
								+ 2 * mCodewordDuration;
						timeoutHandler.sendEmptyMessageDelayed(kTimeoutMessage,
								mCodewordDuration);
					} else {
						resetHeartbeatEngine();
						onHBEngineDidFailWithError(new ErrorDesync(
								"Synchronisation timeout due to missed codewords"));
					}
					break;
				case kBeatMessage:
					if (mSynchronised) {
						timeoutHandler.sendEmptyMessageDelayed(kBeatMessage,
								mCodewordDuration);

						HeartbeatCycleParams params = cycleParams
								.get(mLastCycle);
						// Beat times wrap at the longest period of the cycle, 86400000 ms for
						// daily. Only one wrap is subtracted.
						long cycleLimit = params.kOneDayInMillis
								* params.possibleCyclePeriods[params.possibleCyclePeriods.length - 1];

						long beatTime = mLastCalculatedIntervalFromStartOfCycle
								+ (System.currentTimeMillis() - mRealTimeOfLastCalculatedDate);
						if (beatTime > cycleLimit) {
							beatTime -= cycleLimit;
						}
						onHBEngineDidBeatAtTime(beatTime, mLastCycle,
								mLastChannel);
					}
					break;
				default:
					break;
				}
			}
		}
	};

	public HeartbeatEngine() {
	}

	/**
	 * The first call creates the engine; later calls return the same object.
	 */
	public static Engine getInstance() {
		if (instance == null) {
			instance = new HeartbeatEngine();
		}
		return instance;
	}

	private class HeartbeatCycleParams {

		public final long minCodeword, maxCodeword;
		public final int[] possibleCyclePeriods;
        public final long kOneDayInMillis = TimeUnit.DAYS.toMillis(1);

		public HeartbeatCycleParams(long aMin, long aMax,
				int[] somePossibleCyclePeriods) {
			minCodeword = aMin;
			maxCodeword = aMax;
			possibleCyclePeriods = somePossibleCyclePeriods;
		}

		public boolean inCycleRange(long aHeartbeatCodeword) {
			return aHeartbeatCodeword >= minCodeword
					&& aHeartbeatCodeword <= maxCodeword;
		}

		/**
		 * Periods are tried in order, and the first one with time left decides. Freewheel is
		 * allowed only if the codewords stopped within the timeout of that period's end. For
		 * example, a 28-day period is 2419200000 ms; an interval of 2419170000 leaves 30000 ms,
		 * which is within a 45000 ms timeout.
		 */
		public boolean allowCycleResetFreewheel() {

			boolean answer = false;

			// -1 marks an engine that is not synchronised, so freewheel is never allowed then.
			if (mLastCalculatedIntervalFromStartOfCycle >= 0) {
				Logger.debug(TAG, "Checking for cycle reset freewheel");

				for (int period : possibleCyclePeriods) {
					long cycleIntervalAtLastCodeword = mLastCodewordTimestamp
							- mRealTimeOfLastCalculatedDate
							+ mLastCalculatedIntervalFromStartOfCycle;
					long remainingCycleTime = period * kOneDayInMillis
							- cycleIntervalAtLastCodeword;
					Logger.debug(TAG, "Remaining time for " + period
							+ "-day period is " + remainingCycleTime);

					if (remainingCycleTime > 0) {
						answer = remainingCycleTime <= mTimeoutMillis;
						Logger.debug(
								TAG,
								"Allowing freewheel for timeout "
										+ mTimeoutMillis + ": "
										+ (answer ? "YES" : "NO"));
						break;
					}
				}
			}

			return answer;
		}
	}

	@Override
	public void setEngineParameters(JSONObject engineParameters) {
		// handle any engine specific things here

		HeartbeatCycle cycle = HeartbeatCycle.ISHeartbeatCycleUnknown;
		// If the cycle cannot be read, the engine is still initialised, with
		// ISHeartbeatCycleUnknown as the licensed cycle.
		try {
			cycle = HeartbeatCycle.cycleFromString(engineParameters
					.getString("cycle"));
		} catch (Exception e) {
			// warn that we failed to get the Heartbeat cycle from the
			// supplied parameters
			Logger.wtf(TAG,
					"Failed to extract the licenced Heartbeat Engine cycle from the supplied token.");
		}

		// initialise the engine with the licenced cycle
		initHeartbeatEngine(cycle);
	}

	public void initHeartbeatEngine(HeartbeatCycle cycle) {
		synchronized (engineLock) {
			mLicensedCycle = cycle;
			// The timeout defaults to the minimum, 45000 ms.
			mTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(kMinTimeoutSecs);
			mCodewordDuration = kCodewordDuration;

			resetHeartbeatEngine();
		}

		// The following are the start and end codeword values to decode a
		// particular HeartbeatCycle type.

		cycleParams = new HashMap<HeartbeatCycle, HeartbeatCycleParams>(
				5);
		cycleParams.put(HeartbeatCycle.ISHeartbeatCycleDaily,
				new HeartbeatCycleParams(1900000, 1904572,
						new int[] { 1 }));
		cycleParams.put(HeartbeatCycle.ISHeartbeatCycleWeekly,
				new HeartbeatCycleParams(1860000, 1899999,
						new int[] { 7 }));
		cycleParams.put(HeartbeatCycle.ISHeartbeatCycleMonthly,
				new HeartbeatCycleParams(1680000, 1859999,
						new int[] { 28, 29, 30, 31 }));
		cycleParams.put(HeartbeatCycle.ISHeartbeatCycleQuarterly,
				new HeartbeatCycleParams(-1, -1, new int[] { 90,
						91 })); // empty codeword range, never matched
		cycleParams.put(HeartbeatCycle.ISHeartbeatCycleAnnual,
				new HeartbeatCycleParams(0, 1679999,
						new int[] { 365, 366 }));

        // At this point the engine should be initialised and ready for any messages from IS engine.
        this.start();
	}

	private void resetHeartbeatEngine() {
		synchronized (engineLock) {
			mLastCycle = HeartbeatCycle.ISHeartbeatCycleUnknown;
			mLastChannel = 0;
			mSynchronised = false;

			// -1 is the "no value" sentinel that the sync and freewheel checks test for.
			mLastCalculatedIntervalFromStartOfCycle = -1;
			mRealTimeOfLastCalculatedDate = -1;
			mLastCodewordTimestamp = -1;

            // Both pending messages are dropped so that no stale timeout or beat fires after a
            // reset.
            timeoutHandler.removeMessages(kTimeoutMessage);
            timeoutHandler.removeMessages(kBeatMessage);
		}
	}

    /**
     * <p>Stops the engine by resetting its synchronisation state.
     */
    @Override
    public void stop() {
        //shut down the engine here.
        resetHeartbeatEngine();
    }

    /**
	 * Set the amount of time we should wait before deciding that the
	 * synchronised state has been lost due to missed HB codewords
	 * 
	 * @param timeoutSecs
	 *            The timeout period in seconds. Must be between 45 and 105
	 */
	@Override
	public void setTimeoutSecs(int timeoutSecs) {
		// The range is checked before taking the lock; 45 to 105 s is 45000 to 105000 ms.
		if (timeoutSecs < kMinTimeoutSecs || timeoutSecs > kMaxTimeoutSecs) {
			throw new IllegalArgumentException("setTimeoutSecs argument value "
					+ timeoutSecs + " must be between " + kMinTimeoutSecs
					+ " and " + kMaxTimeoutSecs);
		}

		synchronized (engineLock) {
			mTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(timeoutSecs);

			if (mSynchronised) {
				timeoutHandler.removeMessages(kTimeoutMessage);
				// The timeout is re-armed from the last codeword, not from now. An already-expired
				// deadline gives a negative delay, which Handler treats as zero.
				timeoutHandler.sendEmptyMessageDelayed(kTimeoutMessage,
						(mLastCodewordTimestamp + mTimeoutMillis)
								- System.currentTimeMillis());
			}
		}
	}

    /**
     * Heartbeat engine doesn't produce it's own events, it just processes them.
     */
    @Override
    public void processEventParams(String sender, IProcessorEventParams eventParams) {
        // Events whose message is zero or negative are ignored.
        if(eventParams instanceof CodewordEventParams
                && ((CodewordEventParams) eventParams).mMsg > 0L) {
            CodewordEventParams codewordEventParams = (CodewordEventParams) eventParams;

            long fullCodeWord = codewordEventParams.mMsg;
            // The low 21 bits (mask 0x1fffff) carry the heartbeat codeword and the bits above
            // carry the channel ID; every cycle range below fits inside 21 bits.
            long hbCodeWord = fullCodeWord & 0x1fffff;
            long channelID = (fullCodeWord >> 21);

            // Any pending auto-beat is dropped, since this codeword produces its own beat below.
            timeoutHandler.removeMessages(kBeatMessage);

            mLastCodewordTimestamp = codewordEventParams.getSystemTimeStamp();

            com.alreza.log.Logger.debug(TAG, "Decoded Msg: " + fullCodeWord);
            com.alreza.log.Logger.debug(TAG, "HB Codeword: " + hbCodeWord);
            com.alreza.log.Logger.debug(TAG, "Channel ID: " + channelID);

            // Match up the hbCodeword with one of the known HeartbeatCycle enums.

            synchronized (engineLock) {
                // The duration reported by the event replaces the 20160 ms default for all later
                // timing.
                mCodewordDuration = codewordEventParams.mCodewordDuration;
                com.alreza.heartbeatengine.IHeartbeatEngineListener.HeartbeatCycle aCycle = null;
                long heartbeatIntervalFromStartOfCycle = -1;

                for (Map.Entry<com.alreza.heartbeatengine.IHeartbeatEngineListener.HeartbeatCycle, HeartbeatCycleParams> entry : cycleParams
                        .entrySet()) {
                    HeartbeatCycle thisCycle = entry.getKey();
                    HeartbeatCycleParams params = entry.getValue();

                    if (params != null && params.inCycleRange(hbCodeWord)) {
                        // This relies on the declaration order of HeartbeatCycle: a cycle is
                        // decoded only if its ordinal is not above the licensed one. The ranges do
                        // not overlap, so at most one entry matches and HashMap iteration order
                        // does not matter.
                        if (mLicensedCycle.ordinal() >= thisCycle.ordinal()) {
                            // This is at least as smart as the licenced HeartbeatCycle
                            // or short, and is synchronised properly to some cycle.
                            aCycle = thisCycle; // log cycle type even if we are not synchronised
                            // The interval counts whole codewords from the start of the range,
                            // inclusive. For example, daily codeword 1900010 gives (1900010 -
                            // 1900000 + 1) * 20160 = 221760 ms.
                            heartbeatIntervalFromStartOfCycle = (hbCodeWord - params.minCodeword + 1)
                                    * mCodewordDuration;
                        } else {
                            // This is a higher capability HB engine than we are
                            // licenced for.
                            // Be dumb.
                            aCycle = HeartbeatCycle.ISHeartbeatCycleUnknown;
                        }

                        break;
                    }
                }

                if (aCycle != null) {
                    // The date, cycle and interval are updated together, so later beats are
                    // computed from this codeword.
                    long previousDate = mRealTimeOfLastCalculatedDate;
                    mRealTimeOfLastCalculatedDate = mLastCodewordTimestamp;
                    mLastCycle = aCycle;
                    mLastCalculatedIntervalFromStartOfCycle = heartbeatIntervalFromStartOfCycle;

                    // A new channel ID desyncs only when the current time is more than 200 ms away
                    // from one codeword duration after the previous codeword's timestamp.
                    if (mSynchronised && channelID != mLastChannel) {
                        if (Math.abs(System.currentTimeMillis()
                                - (previousDate + mCodewordDuration)) > kChannelChangeAccuracy) {
                            // We have changed channels, lost synchronised state
                            // and must re-init
                            mSynchronised = false;
                            onHBEngineDidFailWithError(new ErrorDesync(
                                    "Channel change detected"));
                        }
                    }

                    mLastChannel = (int) channelID;
                }

                // Decide if we are in sync

                boolean isInSync = mLastChannel != 0
                        && (mLastCalculatedIntervalFromStartOfCycle != -1)
                        && (mRealTimeOfLastCalculatedDate > -1)
                        && (mLastCodewordTimestamp
                        - mRealTimeOfLastCalculatedDate < mTimeoutMillis);

                if (isInSync) {
                    // Reset the timeout
                    timeoutHandler.removeMessages(kTimeoutMessage);
                    // The delay is measured from the codeword's own timestamp, not from now. A
                    // codeword stamped 300 ms ago with a 45000 ms timeout gives a 44700 ms delay.
                    timeoutHandler.sendEmptyMessageDelayed(kTimeoutMessage,
                            (mLastCodewordTimestamp + mTimeoutMillis)
                                    - System.currentTimeMillis());

                    if (!mSynchronised) {
                        mSynchronised = true;
                    }
                } else if (mSynchronised) {
                    // Reset our state as the timeout has expired
                    resetHeartbeatEngine();
                    onHBEngineDidFailWithError(new ErrorDesync(
                            "Synchronisation unexpectedly lost"));
                }

                // if we are synchronised, notify the listener with the chosen
                // codeword.
                if (mSynchronised) {
                    onHBEngineDidBeatAtTime(
                            mLastCalculatedIntervalFromStartOfCycle
                                    + (System.currentTimeMillis() - mRealTimeOfLastCalculatedDate), mLastCycle,
                            mLastChannel);
                    // The extra 200 ms means a codeword arriving on schedule removes this beat at
                    // the top of this method before it fires.
                    timeoutHandler
                            .sendEmptyMessageDelayed(kBeatMessage, mCodewordDuration + kAutoBeatDelay);
                }
            }
        }
    }


    protected void onHBEngineDidFailWithError(HeartbeatError error) {

		Logger.debug(TAG, "onHBEngineDidFailWithError entry heartbeat");
		synchronized (engineLock) {
			// iterate through the list of listeners and notify the listener if
			// still relevant
			for (WeakReference<IEngineListener> weakRef : listeners) {
				IHeartbeatEngineListener listener = (IHeartbeatEngineListener) weakRef
						.get();
				if (listener != null) {
					listener.onHBEngineDidFailWithError(error);
				}
			}
		}
	}

	protected void onHBEngineDidBeatAtTime(long beatingTime,
			HeartbeatCycle aCycle, int channelNumber) {

		synchronized (engineLock) {
			// iterate through the list of listeners and notify the listener if
			// still relevant
			for (WeakReference<IEngineListener> weakRef : listeners) {
				IHeartbeatEngineListener listener = (IHeartbeatEngineListener) weakRef
						.get();
				if (listener != null) {
					// Notify the listener.
					Logger.debug(TAG, "onHBEngineDidBeatAtTime about to send stuff to the listener with time => " + beatingTime);
					BeatAtTimeParams beatAtTimeParams = new BeatAtTimeParams(beatingTime, aCycle, channelNumber);
					listener.onHBEngineDidBeatAtTime(beatAtTimeParams);
				}
			}
		}
	}
}
