/*
 * Stops the given audio decoder and then clears the static AudioActivity.lockButtons flag, first
 * showing a toast when ScanGoru.debug is set.
 */
package de.fensario.scangoru.tasks.audio;

import android.content.Context;

import com.alreza.Decoder;

import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.activities.AudioActivity;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.tasks.Task;

public class StopAlrezaTask extends Task implements Runnable{

	private Context _context;
	private Decoder _mDecoder;

	public StopAlrezaTask(final Context context,final Decoder decoder){

		this._context = context;
		this._mDecoder = decoder;

	}

	@Override
	public void run() {
		
		if (ScanGoru.debug){
			
			Utils.showToast("Decoder stop", _context);
			
		}

		_mDecoder.stopDecoding();

		// Runs only after stopDecoding returns; a null decoder makes run throw before the buttons
		// are unlocked.
		AudioActivity.lockButtons = false;

	}

}
