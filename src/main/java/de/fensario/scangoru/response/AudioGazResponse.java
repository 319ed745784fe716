/*
 * Carries an audio event reply (request result, event config, device tank level and two block
 * counts) and moves it between Android components as a Parcelable. The CREATOR rebuilds an object
 * through the Parcel constructor. That constructor must read values in the same order
 * writeToParcel writes them: request result, config, tank level, block quantity, then remaining
 * block quantity.
 */
package de.fensario.scangoru.response;

import android.os.Parcel;
import android.os.Parcelable;

import de.fensario.scangoru.data.AudioGazEventConfig;
import de.fensario.scangoru.data.DeviceTankLevel;

public class AudioGazResponse implements Parcelable {
	private RequestResult RR;
	private AudioGazEventConfig EC;
	private DeviceTankLevel DTL;
	private int BLKQTY;
	private int REMBLKQTY;

	public static final Parcelable.Creator<AudioGazResponse> CREATOR = new Parcelable.Creator<AudioGazResponse>() {
		@Override
		public AudioGazResponse createFromParcel(Parcel in) {
			return new AudioGazResponse(in);
		}

		@Override
		public AudioGazResponse[] newArray(int size) {
			return new AudioGazResponse[size];
		}
	};
	
	public AudioGazResponse() {
		RR = new RequestResult();
		// The event config starts null, but writeToParcel replaces a null config with a new
		// default one, so an object rebuilt from a parcel has a config object instead of null.
		EC = null;
		DTL = new DeviceTankLevel();
		BLKQTY = 0;
		REMBLKQTY = 0;
	}

	public AudioGazResponse(Parcel in) {
		// readSerializable returns Object, so if the write order ever changes, these casts throw
		// ClassCastException or the ints pick up the wrong values.
		RR = (RequestResult) in.readSerializable();
		// The config class's own loader is passed so its CREATOR can be found when unparcelling.
		EC = in.readParcelable(AudioGazEventConfig.class.getClassLoader());
		DTL = (DeviceTankLevel) in.readSerializable();
		BLKQTY = in.readInt();
		REMBLKQTY = in.readInt();
	}

	public RequestResult getRequestResult() {
		return RR;
	}

	public DeviceTankLevel getDeviceTankLevel() {
		return DTL;
	}

	public int getBlockQuantity() {
		return BLKQTY;
	}

	public int getRemainingBlockQuantity() {
		return REMBLKQTY;
	}

	public AudioGazEventConfig getEventConfig() {
		return EC;
	}

	public void setRequestResult(RequestResult requestResult) {
		this.RR = requestResult;
	}

	public void setDeviceTankLevel(DeviceTankLevel deviceTankLevel) {
		this.DTL = deviceTankLevel;
	}

	public void setBlockQuantity(int blockQuantity) {
		this.BLKQTY = blockQuantity;
	}

	public void setRemainingBlockQuantity(int remainingBlockQuantity) {
		this.REMBLKQTY = remainingBlockQuantity;
	}

	public void setEventConfig(AudioGazEventConfig eventConfig) {
		this.EC = eventConfig;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	// Written in the order the Parcel constructor reads; RR and DTL are Serializable
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(RR);
		dest.writeParcelable(EC!= null ? EC : new AudioGazEventConfig(), 0);
		dest.writeSerializable(DTL);
		dest.writeInt(BLKQTY);
		dest.writeInt(REMBLKQTY);
	}

}
