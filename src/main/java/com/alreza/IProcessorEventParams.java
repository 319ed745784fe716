package com.alreza;

/**
 * An event of a native processor, in the Java form that ProcessorEventParamsFactory makes and the
 * engines receive.
 */
public interface IProcessorEventParams {
	String GetParamsDescription();
}
