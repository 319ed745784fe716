/*
 * Converts processor event params between their native and Java forms. Create calls all seven
 * native Cast methods first, then wraps the first non-null result in its matching Java class. The
 * chain has a fixed order, so if more than one cast succeeds, the type tested earlier wins. It
 * returns null when none match, including for any native type outside these seven. CreateNative
 * goes the other way only for CheckedFilePreparedEventParams: it copies each path key into a new
 * native object and drops the byte arrays. Any other type yields null.
 */
package com.alreza;

import java.util.AbstractMap;

//This method allows us to discern the underlying object type
//and create the appropriate params object, ensuring that casting is handled automatically.
public class ProcessorEventParamsFactory
{
	/**
	 * The private constructor leaves the two static methods as the only way to use this class.
	 */
	private ProcessorEventParamsFactory() {}
	
	public static IProcessorEventParams Create(IProcessorEventParamsNative nativeParams)
	{
		IProcessorEventParams returnParams = null;
		
		// Every Cast runs even when an earlier one already matched, so adding a type here adds a
		// native call to every Create.
		GenericProcessorEventParamsNative 				genericParamsNative 				= GenericProcessorEventParamsNative.Cast(nativeParams);
		CodewordEventParamsNative 						codewordParamsNative 				= CodewordEventParamsNative.Cast(nativeParams);
		TokenEventParamsNative 							tokenParamsNative 					= TokenEventParamsNative.Cast(nativeParams);
		CheckedFilePreparedEventParamsNative 			fileParamsNative 					= CheckedFilePreparedEventParamsNative.Cast(nativeParams);
		DictionaryEventParamsNative 					dictionaryParamsNative 				= DictionaryEventParamsNative.Cast(nativeParams);
		RadiusTEventParamsNative 						radiusTParamsNative 				= RadiusTEventParamsNative.Cast(nativeParams);
		ThriftParamsNative								ThriftNative						= ThriftParamsNative.Cast(nativeParams);
		
		if(genericParamsNative != null)
		{
			returnParams = new GenericProcessorEventParams(genericParamsNative);
		}
		else if(codewordParamsNative != null)
		{
			returnParams = new CodewordEventParams(codewordParamsNative);
		}
		else if(tokenParamsNative != null)
		{
			returnParams = new TokenEventParams(tokenParamsNative);
		}
		else if(fileParamsNative != null)
		{
			returnParams = new CheckedFilePreparedEventParams(fileParamsNative);
		}
		else if(dictionaryParamsNative != null)
		{
			returnParams = new DictionaryEventParams(dictionaryParamsNative);
		}
		else if(radiusTParamsNative != null)
		{
			returnParams = new RadiusTEventParams(radiusTParamsNative);
		}
		else if(ThriftNative != null)
		{
			returnParams = new ISThriftParams(ThriftNative);
		}
		
		return returnParams;
	}
	
	public static IProcessorEventParamsNative CreateNative(IProcessorEventParams params)
	{
		IProcessorEventParamsNative returnNativeParams = null;
		
		if(params instanceof CheckedFilePreparedEventParams)
		{
			CheckedFilePreparedEventParamsNative checkedFileNativeParams = new CheckedFilePreparedEventParamsNative();
			
			// Reads the subclass's mPathsToPreparedFilesAndChecks directly, so each entry's key
			// must be non-null if AddCheckedFilePath rejects null.
			for(AbstractMap.SimpleEntry<String, byte[]> pathPair    : ((CheckedFilePreparedEventParams)params).mPathsToPreparedFilesAndChecks)
			{
				checkedFileNativeParams.AddCheckedFilePath(pathPair.getKey());
			}
			
			returnNativeParams = checkedFileNativeParams;
		}
		
		return returnNativeParams;
	}
}
