/*
 * Java side of a native audio-decoder listener. Each instance holds the address of a native object
 * and forwards each callback to NativeAudioDecoderListenerJNI together with itself. The public
 * constructor creates the native object, takes ownership of it and connects this instance to it.
 * delete, finalize and swigDirectorDisconnect release it, and the two ownership methods move
 * responsibility for freeing it between Java and native code.
 */
package com.alreza;

public class IAudioDecoderListener {
  /**
   * Zero means no native object; delete sets it to zero.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native object; when false, delete only forgets the address.
   */
  protected boolean swigCMemOwn;

  protected IAudioDecoderListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IAudioDecoderListener obj)
  {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Ownership is cleared before the native delete and the pointer is zeroed afterwards, so an
    // explicit delete followed by finalize frees the object at most once.
    if(swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeAudioDecoderListenerJNI.delete_IAudioDecoderListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clears ownership first, so delete only forgets the address and does not free the native
    // object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_change_ownership(this, swigCPtr, true);
  }

  public void onResetComplete() {
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_onResetComplete(swigCPtr, this);
  }

  public void onStartIdle() {
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_onStartIdle(swigCPtr, this);
  }

  public void onInitialisationComplete() {
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_onInitialisationComplete(swigCPtr, this);
  }

  public void onStartListening() {
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_onStartListening(swigCPtr, this);
  }

  public void onLevelMeasured(short level) {
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_onLevelMeasured(swigCPtr, this, level);
  }

  public void onProcessorEvent(String sender, IProcessorEventParamsNative params) {
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_onProcessorEvent(swigCPtr, this, sender, IProcessorEventParamsNative.getCPtr(params), params);
  }

  public void onProcessorStatusChanged(String sender, IProcessorStatusParamsNative params) {
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_onProcessorStatusChanged(swigCPtr, this, sender, IProcessorStatusParamsNative.getCPtr(params), params);
  }

  public void onNTPRequired() {
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_onNTPRequired(swigCPtr, this);
  }

  public void onFailed(FailureParamsNative params) {
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_onFailed(swigCPtr, this, FailureParamsNative.getCPtr(params), params);
  }

  public void onAudioSupport(int sampleRate) {
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_onAudioSupport(swigCPtr, this, sampleRate);
  }

  public IAudioDecoderListener() {
    // The new native object is owned by this wrapper (true) before being connected.
    this(NativeAudioDecoderListenerJNI.new_IAudioDecoderListener(), true);
    NativeAudioDecoderListenerJNI.IAudioDecoderListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
