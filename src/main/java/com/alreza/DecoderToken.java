package com.alreza;

import android.util.Base64;

import com.alreza.log.Logger;
import com.alreza.net.NetworkManager;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/// <summary>
/// Decoder tokens represent the features that the current application is authorised for.
/// 
/// These tokens have a validity period, given by their start and end dates.
/// </summary>
public class DecoderToken
{
	// <summary>
	// Base-64 encoded representation of the public key used to sign the licence
	// </summary>
    private String publicKey64 = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8A"
    				+ "MIIBigKCAYEA1SLjta0BMb476tsSRPgGzEks1Nj8VcA8poSHVH6tyQqZJn+Fmi1K"
    				+ "mjZKlc9WRA9oebsQUVOr7alWfBPootojL0/Gvr3ZH0f9O92pyCJGFQBfnF9dXGqz"
    				+ "xtSfNJcv0iVEqFHQ8gInMdv8I85HpB5CeKmRDOvR2ULR1tubMhmfIrz5a7fLTzsR"
    				+ "STU1yzphyrJW/zvQIwrft7f80FX/VLAPObh1evzgcWfYQp5wBeJihoY8a/32nvWW"
    				+ "isziEwCNTcI4TEaUwHyjpoGkGTRiFTCU9w+uGQg4In9LV+SGyniU44QOlpqZDCY6"
    				+ "NZBp5uRJIikzyi1aKnGU5JD9EeO7VC+3iNDsduTt6UpZHzhl6isuhn7H9/0iLrtj"
    				+ "IPe9wAw4mRyrkWS8FdJum1KhNNI0JWqrNN2s7+yJpdfqlYgDpYrXiGzkD8QzmxT7"
    				+ "nBYvMVhgX/vLzptDdj20Se+bXgYxdp9Gy5ExsvF40HIvFJ4JLq3CH7mymF2ZrVqo"
    				+ "a4O0GrNHzQJJAgMBAAE=";

	// <summary>
	// Contains the list of authorised engines, the parameters required to use them
	// and the token metadata
	// </summary>
    private JSONObject tokenData = null;

    /** The User Token State */
    public TokenEventParams.State tokenState = TokenEventParams.State.Unknown;
    /// <summary>
    /// The Id assigned to this token
    /// </summary>
    public String tokenId = "<Unknown>";
    /// <summary>
    /// The date that this token was created
    /// </summary>
    public Date createdDate = new Date(0);
    /// <summary>
    /// The date that this token becomes valid
    /// </summary>
    public Date startDate = createdDate;
    /// <summary>
    /// The date that this token expires
    /// </summary>
    public Date endDate = createdDate;
    /// <summary>
    /// The time-to-live value from the token metadata
    /// </summary>
    public long ttl = 0;
    /// <summary>
    /// Whether the token metadata asks for updates to be advertised
    /// </summary>
    public boolean shouldAdvertiseUpdate = false;
    /// <summary>
    /// The URL from which this token came (if any)
    /// </summary>
    public String server = null;
    /// <summary>
    /// An MD5 hash of the full token, including the signature
    /// </summary>
    public String md5 = null;
    /// <summary>
    /// The string representation of the token
    /// </summary>
    public String tokenString = "";

	/**
	 * Create a new DecoderToken object from the token string
	 * 
	 * @param tokenString The raw token
	 */
	public DecoderToken(String tokenString) {
		// Set only after the signature check starts, and used below only when the state is Valid,
		// so it is never decoded while null.
		String tokenLicence = null;
		this.tokenString = tokenString;
		if (tokenString == null || tokenString.isEmpty()) {
			Logger.wtf(TAG, "Supplied token is null or empty");
			tokenState = TokenEventParams.State.Empty;
		} else {
			// The hash covers the raw token, signature included, and is taken before any parsing.
			// It is therefore set even when the token later fails to parse.
			this.md5 = createMD5(tokenString);
			try {
				JSONObject token = new JSONObject(tokenString);

				String licence64 = token.getString("licence");
				tokenLicence = licence64;
				String signature64 = token.getString("signature");

				X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey64, Base64.DEFAULT));
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

				Signature sig = Signature.getInstance("SHA256withRSA");
				sig.initVerify(publicKey);
				// The signature covers the Base64 text of the licence as sent, not its decoded
				// bytes. The licence is only decoded after this check passes.
				sig.update(licence64.getBytes());
				boolean result = sig.verify(Base64.decode(signature64, Base64.DEFAULT));
				Logger.debug(TAG, "Token signature " + (result ? "" : "in") + "valid");
				if (result) {
					tokenState = TokenEventParams.State.Valid;
				} else {
					tokenState = TokenEventParams.State.FailedVerification;
					Logger.debug(TAG, "Licence (" + licence64.length() + " bytes) is: " + licence64);
					Logger.debug(TAG, "Signature (" + signature64.length() + " bytes) is: " + signature64);
				}
			} catch (Exception e) {
				// Any failure here becomes FailedToParse: a missing field, bad Base64, or a key or
				// algorithm error. FailedVerification means only that a readable signature did not
				// match.
				tokenState = TokenEventParams.State.FailedToParse;
				Logger.wtf(TAG, "Failed to verify signature");
				Logger.exception(TAG, e);
			}
		}

		// Only a verified token reaches this branch. Every other path leaves tokenData null, and
		// the query methods reach tokenData only after isValid returns true.
		if (tokenState == TokenEventParams.State.Valid) {
			// The token is authentic: reconstruct the proper token values and splice the
			// proper objects out, so we can query things easily
			String tokenData = new String(Base64.decode(tokenLicence, Base64.DEFAULT));
			try {
				// From here on tokenString holds the decoded licence JSON, not the raw token that
				// md5 was taken from.
				this.tokenString = tokenData;
				this.tokenData = new JSONObject(tokenData);
				tokenId = this.tokenData.getString("id");

				// Validate that we're allowed to run on this application
				boolean allowed = false;
				JSONArray applicationIDs = this.tokenData.getJSONArray("applicationIDs");
				// With no application context, allowed stays false and the token becomes
				// InvalidAppId. Package names match case-insensitively, and the loop stops at the
				// first match.
				if (NetworkManager.applicationContext != null) {
					for (int i = 0; !allowed && i < applicationIDs.length(); i++) {
						allowed = applicationIDs.getString(i).equalsIgnoreCase(NetworkManager.applicationContext.getPackageName());
					}
				}

				if (!allowed) {
					tokenState = TokenEventParams.State.InvalidAppId;
				} else {
					// The licence gives dates in seconds since the epoch, e.g. 1000 becomes
					// 1000000 ms. For a refused app the dates stay at epoch 0.
					this.startDate = new Date(TimeUnit.SECONDS.toMillis(this.tokenData.getLong("startDate")));
					this.endDate = new Date(TimeUnit.SECONDS.toMillis(this.tokenData.getLong("endDate")));

					JSONObject meta = this.tokenData.getJSONObject("meta");
					this.createdDate = new Date(TimeUnit.SECONDS.toMillis(meta.getLong("createdDate")));
					ttl = meta.getLong("ttl");
					server = meta.getString("server");
					// if this is not set, do nothing, initialised variable is already false
					if (meta.has("shouldAdvertiseUpdate")) {
						shouldAdvertiseUpdate = meta.getBoolean("shouldAdvertiseUpdate");
					}
				}
			} catch (JSONException e) {
				// A missing field after verification makes the whole token unusable. Fields
				// already read, such as tokenId, keep their values.
				tokenState = TokenEventParams.State.FailedToParse;
				Logger.wtf(TAG, "Failed to parse token data");
				Logger.exception(TAG, e);
				this.tokenData = null;
			}
		} else {
			// Something about the token was invalid (null, corrupted, bad signature)
			this.tokenData = null;
		}
	}

	/**
	 * Check that the token is authentic (if that matters) and that it has an appropriate validity
	 * period
	 * 
	 * @return Boolean true if the token is valid now, false otherwise
	 */
	public boolean isValid() {
		// Only these three states are rechecked against the clock. The start date is tested first,
		// so a token before its start reads NotYetValid whatever its end date. Neither branch sets
		// Valid.
		if (tokenState == TokenEventParams.State.Valid || tokenState == TokenEventParams.State.NotYetValid || tokenState == TokenEventParams.State.Expired) {
			// The token might be still valid when it wasn't and the system clock has been reset, or if
			// the clock has been changed we should revalidate later
			Date now = new Date();
			if (startDate.after(now)) {
				tokenState = TokenEventParams.State.NotYetValid;
				Logger.warn(TAG, "Token is not yet valid");
			} else if (endDate.before(now)) {
				tokenState = TokenEventParams.State.Expired;
				// Both times are milliseconds since the epoch.
				Logger.warn(TAG, "Token has expired (end=" + endDate.getTime() + " now=" + now.getTime());
			}
		}
		return tokenState == TokenEventParams.State.Valid;
	}

	/**
	 * Fish the EchoMod portion of the licence out of this token data (if any) to pass on to the EchoMod engine
	 * 
	 * @return String encoded EchoMod licence
	 */
	public String echoModToken()
	{
		String echoModToken = null;
		
		// Check this token is good for consumption
		if(this.isValid()) {
			try {
				// A missing echoModLicence marks the whole token FailedToParse. After that,
				// isValid returns false and every engine lookup fails too.
				echoModToken = tokenData.getString("echoModLicence");
			} catch (JSONException e) {
				tokenState = TokenEventParams.State.FailedToParse;
				Logger.wtf(TAG, "Failed to extract EchoMod data from token");
				Logger.exception(TAG, e);
				echoModToken = null;
			} 
		}
		
		return echoModToken;
	}
	
	/**
	 * Check that the token allows the named engine
	 * 
	 * @param engineName Name of the engine to check for authority
	 * 
	 * @return Boolean true if the engine is authorised by the token, false otherwise
	 */
	public boolean allowsEngine(String engineName)
	{
		boolean engineFound = false;
		
		// Check that the token is valid before we go looking
		if(isValid()) {
			try {
				JSONArray engines = tokenData.getJSONArray("engines");
				// Matches the entry's "type" exactly, case included, and stops at the first match.
				// engineName must not be null when the token lists engines.
				for(int i = 0; !engineFound && i < engines.length(); i++) {
					engineFound = engineName.equals(engines.getJSONObject(i).getString("type"));
				}
			} catch (JSONException e) {
				// Unlike echoModToken, a parse failure here leaves tokenState unchanged.
				Logger.wtf(TAG, "Failed to extract engines list from token");
				Logger.exception(TAG, e);
				engineFound = false;
			} 
		}
		
		return engineFound;
	}
	
	/**
	 * Get the list of parameters relevant to the named engine
	 * 
	 * @param engineName String name of the engine whose parameters we want
	 * 
	 * @return JSONObject containing all of the parameters specified by the token, null otherwise
	 */
	public JSONObject parametersForEngine(String engineName)
	{
		JSONObject parameters = null;

		// Check that the token is good for consumption 
		if(isValid()) { 
			try {
				JSONArray engines = tokenData.getJSONArray("engines");
				for(int i = 0; i < engines.length(); i++) {
					JSONObject engine = engines.getJSONObject(i);
					if(engineName.equals(engine.getString("type"))) {
						// This is the entry object from tokenData itself, including its "type"
						// field, so changes to it show up in later lookups.
						parameters = engine;
						break;
					}
				}
			} catch (JSONException e) {
				Logger.wtf(TAG, "Failed to extract the parameters for engine " + engineName + ": " + e.getMessage());
				Logger.exception(TAG, e);
			} 
		}
		
		return parameters;
	}

	private String createMD5(String s) {
		MessageDigest m;
		try {
			m = MessageDigest.getInstance("MD5");
			byte[] data = s.getBytes();
			m.update(data, 0, data.length);
			BigInteger i = new BigInteger(1,m.digest());
			// The digest is read as a positive number and printed as 32 zero-padded hex digits, so
			// leading zero bytes are kept. For example, 0xab prints as 30 zeros followed by "ab".
			return String.format("%1$032x",i);
		} catch (NoSuchAlgorithmException e) {
			// The md5 field is then left null.
			return null;
		}
	}
	
	private static final String TAG = "DecoderToken";

}
