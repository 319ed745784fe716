package com.alreza;

/**
 * What every engine offers its users; the implementations extend Engine.
 */
public interface IEngine {
	String getName();

	void start();
	void pause();
	void stop();

	boolean isRunning();
	boolean isPaused();
}
