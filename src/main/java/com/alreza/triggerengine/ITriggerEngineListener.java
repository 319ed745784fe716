package com.alreza.triggerengine;

import com.alreza.IEngineListener;

public interface ITriggerEngineListener extends IEngineListener {
	/**
	 * Called on the decoder's thread for every codeword with a positive message.
	 */
	void onCodewordReceived(Codeword codeword);
}
