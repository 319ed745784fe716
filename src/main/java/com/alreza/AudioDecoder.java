/*
 * Wraps the native decoder behind the raw pointer swigCPtr, which every method passes with this to
 * its NativeAudioDecoderJNI call. getInstance is the only path shown to an instance, and it builds
 * a non-owning wrapper, so delete and finalize only zero the pointer. Each other method forwards
 * one call to the native decoder. DecoderPrivate hands the decoder its paths, listener, tokens and
 * configuration before Decoder calls startDecoding.
 */
package com.alreza;

/**
 * The native decoder, a singleton owned by the native side: Java never frees it.
 */
public class AudioDecoder {
  private long swigCPtr;
  /**
   * If true, delete would try to free the native object; that path throws, because the destructor
   * cannot be called from here.
   */
  protected boolean swigCMemOwn;

  protected AudioDecoder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null gives pointer 0, so a JNI call receives a null native pointer instead of failing in Java.
   */
  protected static long getCPtr(AudioDecoder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      // With the pointer zeroed, a second delete or the later finalize does nothing.
      swigCPtr = 0;
    }
  }

  /** Package only: DecoderPrivate opens the decoder once Decoder's licence check has passed. */
  static AudioDecoder getInstance() {
    long cPtr = NativeAudioDecoderJNI.AudioDecoder_getInstance();
    // A pointer of 0 from the native side becomes null; any other pointer gets a wrapper built
    // with ownership false.
    return (cPtr == 0) ? null : new AudioDecoder(cPtr, false);
  }

  public void startDecoding() {
    NativeAudioDecoderJNI.AudioDecoder_startDecoding__SWIG_0(swigCPtr, this);
  }

  public void stopDecoding() {
    NativeAudioDecoderJNI.AudioDecoder_stopDecoding(swigCPtr, this);
  }

  public boolean isListening() {
    return NativeAudioDecoderJNI.AudioDecoder_isListening(swigCPtr, this);
  }

  public void registerDecoderListener(IAudioDecoderListener listener) {
    NativeAudioDecoderJNI.AudioDecoder_registerDecoderListener(swigCPtr, this, IAudioDecoderListener.getCPtr(listener), listener);
  }

  public void configure(ConfigurationMap configuration) {
    // A null configuration reaches the native side as pointer 0, since ConfigurationMap.getCPtr
    // maps null to 0.
    NativeAudioDecoderJNI.AudioDecoder_configure(swigCPtr, this, ConfigurationMap.getCPtr(configuration), configuration);
  }

  public void setToken(String token) {
    NativeAudioDecoderJNI.AudioDecoder_setToken(swigCPtr, this, token);
  }

  public void setOuterToken(String token) {
    NativeAudioDecoderJNI.AudioDecoder_setOuterToken(swigCPtr, this, token);
  }

  public void setFilePathAvailable(boolean available) {
    NativeAudioDecoderJNI.AudioDecoder_setFilePathAvailable(swigCPtr, this, available);
  }

  public void setFilePath(String path) {
    NativeAudioDecoderJNI.AudioDecoder_setFilePath(swigCPtr, this, path);
  }

  public void setLibraryPath(String path) {
    NativeAudioDecoderJNI.AudioDecoder_setLibraryPath(swigCPtr, this, path);
  }

}
