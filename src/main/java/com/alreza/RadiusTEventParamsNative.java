/*
 * Wraps a native RadiusT event params object, keeping its own address and handing the upcast base
 * address to the superclass. Cast narrows a generic IProcessorEventParamsNative to this type, and
 * each getter reads one native field through NativeRadiusTEventParamsJNI. delete releases this
 * level, then calls the superclass delete.
 */
package com.alreza;

public class RadiusTEventParamsNative extends IProcessorEventParamsNative {
  /**
   * Address of the derived native object, which every getter passes; getCPtr returns this one, not
   * the upcast base address.
   */
  private long swigCPtr;

  protected RadiusTEventParamsNative(long cPtr, boolean cMemoryOwn) {
    super(NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RadiusTEventParamsNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // swigCMemOwn is inherited and is set false before the native call, so the flag is already
      // cleared when super.delete runs.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeRadiusTEventParamsJNI.delete_RadiusTEventParamsNative(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * A zero address from the native cast gives null. Otherwise the new wrapper does not own the
   * object, so its own delete skips delete_RadiusTEventParamsNative.
   */
  public static RadiusTEventParamsNative Cast(IProcessorEventParamsNative obj) {
    long cPtr = NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_Cast(IProcessorEventParamsNative.getCPtr(obj), obj);
    return (cPtr == 0) ? null : new RadiusTEventParamsNative(cPtr, false);
  }

  /**
   * Once delete has run, swigCPtr is 0, and each getter passes 0 to the native side.
   */
  public int getMEncoderID() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mEncoderID_get(swigCPtr, this);
  }

  public long getMTimeShift() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mTimeShift_get(swigCPtr, this);
  }

  public long getMStartTime() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mStartTime_get(swigCPtr, this);
  }

  public long getMStopTime() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mStopTime_get(swigCPtr, this);
  }

  public char getMStartTimeFinal() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mStartTimeFinal_get(swigCPtr, this);
  }

  public char getMStopTimeFinal() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mStopTimeFinal_get(swigCPtr, this);
  }

  public int getMEncodingScheme() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mEncodingScheme_get(swigCPtr, this);
  }

  public int getMMetricInit() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mMetricInit_get(swigCPtr, this);
  }

  public int getMMetricSum() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mMetricSum_get(swigCPtr, this);
  }

  public int getMMetricNMerge() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mMetricNMerge_get(swigCPtr, this);
  }

  public int getMNCodewords() {
    return NativeRadiusTEventParamsJNI.RadiusTEventParamsNative_mNCodewords_get(swigCPtr, this);
  }

}
