/*
 * Base for the request tasks: startBaseRequestTask wraps a prepared request in a new
 * BaseRequestTask for the given URL and executes it.
 */
package de.fensario.scangoru.tasks;

import android.content.Context;

import de.fensario.scangoru.async.BaseRequestTask;
import de.fensario.scangoru.request.BaseRequest;

public class Task {
	
	protected Context _context;
	
	private BaseRequestTask brt;
	
	public void startBaseRequestTask(final String url,final BaseRequest br){
		
		brt =  new BaseRequestTask(url);
		brt.execute(br);
		
	}
	
}
