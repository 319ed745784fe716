/*
 * Drives a two-bar listening animation by setting each ImageView to a bar_N drawable found by
 * name. The constructor draws both bars at 0, and each animate call advances one frame. First both
 * bars climb together to 5; after that the left bar rises while the right bar falls, and each
 * bounces between 0 and 12 so the two stay out of phase. The caller must keep calling animate;
 * finishAnimation empties both bars but leaves the counters as they are.
 */
package de.fensario.scangoru.helper;

import android.content.res.Resources;
import android.widget.ImageView;

public class ListenAnimationHelper {
	
	private ImageView _leftBar;
	private ImageView _rightBar;
	
	private int _leftValue= 0;
	private int _rightValue = 0;
	private boolean _startAnimation;
	private boolean _leftUp;
	private boolean _rightUp;
	
	private Resources _res;
	
	
	/**
	 * 
	 * Constructor
	 * 
	 * @param res
	 * @param leftBar
	 * @param rightBar
	 */
	public ListenAnimationHelper(Resources res, ImageView leftBar, ImageView rightBar){
		_leftBar = leftBar;
		_rightBar = rightBar;
		_res = res;
		
		_startAnimation = true; 
		drawBar(_leftBar, _leftValue);
		drawBar(_rightBar, _rightValue);
	}
	
	/**
	 * Draw both bars empty
	 */
	public void finishAnimation(){
		drawBar(_leftBar, 0);
		drawBar(_rightBar, 0);
	}
	
	/**
	 * animate the bars
	 */
	public void animate(){
		if(_startAnimation){ 										// starting values
			if(_leftValue <= 5){
				_leftValue++;
				drawBar(_leftBar, _leftValue);
			}
			if(_rightValue <= 5){
				_rightValue++;
				drawBar(_rightBar, _rightValue);
			}
			// Both counters step together, so they reach 5 on the fifth call, when the start phase
			// ends.
			if(_leftValue == 5 && _rightValue == 5){ 					// animation settings
				_startAnimation = false;
				_leftUp = true;
				_rightUp = false;
			}
		}
		else{ 														// animation values
			if(_leftUp){
				_leftValue++;
				// The direction flips only after 12 is drawn, so the values stay in 0..12.
				// Example: 11 goes to 12 and is drawn, and the next call draws 11.
				if(_leftValue >= 12){
					_leftUp = false;
				}
				drawBar(_leftBar, _leftValue);
			}
			else{
				_leftValue--;
				if(_leftValue <= 0){
					_leftUp = true;
				}
				drawBar(_leftBar, _leftValue);
			}

			if(_rightUp){
				_rightValue++;
				if(_rightValue >= 12){
					_rightUp = false;
				
				}
				drawBar(_rightBar, _rightValue);
			}
			else{
				_rightValue--;
				if(_rightValue <= 0){
					_rightUp = true;
				}
				drawBar(_rightBar, _rightValue);
			}
		}
	}
	
	/**
	 * Draw a bar with value and ImageView
	 * @param iv
	 * @param value
	 */
	public void drawBar(ImageView iv, int value){
		// getIdentifier returns 0 when no drawable with that name exists.
		iv.setImageResource(_res.getIdentifier("de.fensario.scangoru:drawable/bar_" + value, null, null));
	}
	
}
