/*
 * Counts stored ScangoruCoupon records on a background thread by loading them all with listAll and
 * taking the list size; a null list counts as 0, and onPostExecute does nothing with the result.
 */
package de.fensario.scangoru.tasks.db;

import android.os.AsyncTask;

import de.fensario.scangoru.data.db.ScangoruCoupon;

import java.util.List;

public class GetScangoruCouponCountTask extends AsyncTask<Void, Void, Integer>{

	List<ScangoruCoupon> coupons = null;
	
	@Override
	protected Integer doInBackground(Void... params) {
		
		List<ScangoruCoupon> coupons = ScangoruCoupon.listAll(ScangoruCoupon.class);
		
		if (coupons != null){
			
			return coupons.size();
			
		}else{
			
			return 0;
			
		}

	}
	
	 @Override
     protected void onPostExecute(Integer count) {
	 }
	
}
